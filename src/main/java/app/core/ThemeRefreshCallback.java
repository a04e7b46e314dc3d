package app.core;

import com.lanvavik.theme.ui.ThemeDetailActivity;
import com.lanvavik.theme.ui.ThemeEventCallback;

// Hands the event callback to the main thread.
public class ThemeRefreshCallback implements Runnable {
    public final ThemeDetailActivity activity;
    public final ThemeEventCallback callback;

    public ThemeRefreshCallback(ThemeDetailActivity activity, ThemeEventCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.runOnUiThread(callback);
    }
}
