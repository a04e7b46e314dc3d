package app.core;

import com.lanvavik.theme.ui.ThemeEventCallback;

// Off the main thread: finds the installed launchers and connects to their theme services, then refreshes.
public class ThemeLoadCallback implements Runnable {
    public final ThemeEventCallback callback;
    public final ThemeRefreshCallback refresh;

    public ThemeLoadCallback(ThemeEventCallback callback, ThemeRefreshCallback refresh) {
        this.callback = callback;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        for (ThemeManager.ThemeInfo info : callback.activity.themeManager
                .loadInstalledThemes(callback.activity.getApplicationContext())) {
            ThemeClient.getThemeService(info.themePackage, info.themeName);
        }
        refresh.run();
    }
}
