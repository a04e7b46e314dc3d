package app.core;

import java.util.Comparator;

public class FileNameComparator implements Comparator<String> {
    public final FileSyncer syncer;

    public FileNameComparator(FileSyncer syncer) {
        this.syncer = syncer;
    }

    @Override
    public int compare(String a, String b) {
        int byIndex = Long.compare(syncer.indexOf(a), syncer.indexOf(b));
        return byIndex != 0 ? byIndex : a.compareTo(b);
    }
}
