package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

// Finds the installed launchers that serve the theme service and can be started.
public class ThemeManager {
    public static final String ACTION = "com.lanvavik.theme.ThemeExternal";

    public static class ThemeInfo {
        public CharSequence label;
        public String launchPackage;
        public String themePackage;
        public String themeName;
    }

    public List<ThemeInfo> loadInstalledThemes(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ThemeInfo> themes = new ArrayList<>();
        for (ResolveInfo resolved : pm.queryIntentServices(new Intent(ACTION), 0)) {
            ThemeInfo info = new ThemeInfo();
            info.themePackage = resolved.serviceInfo.packageName;
            info.themeName = resolved.serviceInfo.name;
            info.launchPackage = info.themePackage;
            info.label = resolved.serviceInfo.applicationInfo.loadLabel(pm);
            if (pm.getLaunchIntentForPackage(info.launchPackage) != null) {
                // the lanvavik launcher takes the first button
                themes.add("com.lanvavik.launcher".equals(info.launchPackage) ? 0 : themes.size(), info);
            }
        }
        return themes;
    }
}
