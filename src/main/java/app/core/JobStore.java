package app.core;

import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class JobStore {
    public static final Logger logger = new Logger();
    public final File dir;
    public final Set<String> jobIds = new HashSet<>();

    public JobStore(File dir) {
        this.dir = dir;
    }

    public static Set<String> getJobIds(JobStore store) {
        return store.jobIds;
    }

    public static boolean tryDelete(JobStore store, File dir, int jobId) {
        File file = new File(dir != null ? dir : store.dir, String.valueOf(jobId));
        return file.delete() || !file.exists();
    }

    public static class Logger {
        public void info(String format, Object... args) {
            Log.i("JobStore", String.format(format, args));
        }

        public void error(String format, Object... args) {
            Log.e("JobStore", String.format(format, args));
        }
    }
}
