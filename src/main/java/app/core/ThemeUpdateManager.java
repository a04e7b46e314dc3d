package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import core.UpdateInfo;

// Launcher update info as pushed by the cloud config into the "theme_update" preferences.
public final class ThemeUpdateManager {
    public static final ThemeUpdateManager INSTANCE = new ThemeUpdateManager();
    public UpdateInfo updateInfo;

    public static ThemeUpdateManager getInstance() {
        return INSTANCE;
    }

    public void checkUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("theme_update", Context.MODE_PRIVATE);
        if (!sp.contains("kind")) {
            updateInfo = null;
            return;
        }
        UpdateInfo info = new UpdateInfo();
        info.title = sp.getString("label", null);
        info.message = sp.getString("summary", null);
        info.forceUpgradeVersion = sp.getInt("kind", 0);
        info.softUpgradeVersion = sp.getInt("priority", 0);
        updateInfo = info;
    }

    public void refresh(Context context) {
        if (updateInfo != null) {
            SharedPreferences sp = context.getSharedPreferences("theme_update", Context.MODE_PRIVATE);
            ThemeSettings settings = new ThemeSettings();
            settings.showFlag = sp.getBoolean("show", false);
            settings.cancelFlag = sp.getBoolean("cancel", false);
            updateInfo.settings = settings;
        }
    }

    public ThemeSettings getPopupState() {
        return updateInfo == null ? null : updateInfo.settings;
    }
}
