package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {
    private static SettingsManager instance;
    public final SharedPreferences prefs;
    public boolean enabled;

    private SettingsManager(Context context) {
        prefs = context.getSharedPreferences("download_settings", Context.MODE_PRIVATE);
        refresh();
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context.getApplicationContext());
        }
        return instance;
    }

    public void refresh() {
        enabled = prefs.getBoolean("fix_extension", true);
    }

    public void remove(long id) {
        prefs.edit().remove("headers_" + id).apply();
    }
}
