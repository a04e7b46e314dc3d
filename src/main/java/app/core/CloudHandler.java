package app.core;

import android.content.Context;

// Runs the app-update check; UpdateCallback answers to it.
public final class CloudHandler {
    public final Context context;

    public CloudHandler(Context context) {
        this.context = context;
    }

    public static Context getContext(CloudHandler handler) {
        return handler.context;
    }
}
