package app.core;

import android.content.Context;
import android.os.HandlerThread;

public class DownloadRuntime extends HandlerThread {
    private static DownloadRuntime instance;

    public interface Listener {
    }

    private DownloadRuntime() {
        super("DownloadRuntime");
    }

    public static synchronized DownloadRuntime getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRuntime();
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        if (getState() == State.NEW) {
            super.start();
        }
    }
}
