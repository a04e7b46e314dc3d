package com.lanvavik.theme.ui;

// On the main thread once the launchers' theme services are reached: rebuild the buttons.
public class ThemeEventCallback implements Runnable {
    public final ThemeDetailActivity activity;

    public ThemeEventCallback(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshThemes(false);
        }
    }
}
