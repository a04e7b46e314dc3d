package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;

public class ResourceReleaser {
    public final ArrayList<Closeable> resources = new ArrayList<>();

    public static void release(ResourceReleaser owner) {
        synchronized (owner) {
            for (Closeable resource : owner.resources) {
                try {
                    resource.close();
                } catch (IOException ignored) {
                }
            }
            owner.resources.clear();
        }
    }
}
