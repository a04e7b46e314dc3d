package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.io.File;

public class DownloadTracker {
    private static DownloadTracker instance;
    public final Context context;

    private DownloadTracker(Context context) {
        this.context = context;
    }

    public static synchronized DownloadTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void prepare() {
        new File(DownloadPaths.getDownloadDir()).mkdirs();
    }

    public void start() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new NetworkUpdateCallback());
    }

    // Asks the download service for an update when a network becomes available.
    static final class NetworkUpdateCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            if (DownloadService.instance != null) {
                DownloadService.instance.requestUpdate();
            }
        }
    }
}
