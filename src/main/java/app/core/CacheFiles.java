package app.core;

import java.io.File;
import java.util.concurrent.ExecutorService;

// Network switches kept as files of the app: a "force_http" file sends requests over plain http.
public final class CacheFiles {
    public static ExecutorService dispatcher;

    public static void bind(ExecutorService executor) {
        dispatcher = executor;
    }

    public static boolean forceHttp() {
        return AppGlobals.context != null && new File(AppGlobals.context.getFilesDir(), "force_http").exists();
    }
}
