package app.core;

import android.app.NotificationManager;
import android.content.Context;

public class SystemHelper implements DownloadCallback {
    public final NotificationManager notificationManager;

    public SystemHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public void onDownloadStopped(long id) {
        notificationManager.cancel((int) id);
    }
}
