package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// An app added, replaced or removed may be a launcher: drop its old service connection and rebuild the apply buttons.
public class PackageChangeReceiver extends BroadcastReceiver {
    public final ThemeDetailActivity activity;

    public PackageChangeReceiver(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            synchronized (ThemeClient.class) {
                ThemeClient.connectionCache.remove(intent.getData().getSchemeSpecificPart());
            }
        }
        activity.refreshThemes(false);
    }
}
