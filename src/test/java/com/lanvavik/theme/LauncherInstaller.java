package com.lanvavik.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import app.core.ThemeClient;

import com.lanvavik.launcher.LauncherStandIn;

import org.robolectric.shadows.ShadowPackageManager;

// Installs a launcher stand-in the way Android sees it: a package with a label and launch activity,
// and its theme service (action com.lanvavik.theme.ThemeExternal) bound to a LauncherStandIn.
public final class LauncherInstaller {
    public static final String LAUNCHER = "com.lanvavik.launcher";

    public static LauncherStandIn install(Application app, int version) {
        return install(app, LAUNCHER, "Lanvavik Launcher", version);
    }

    public static LauncherStandIn install(Application app, String pkg, String label, int version) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName home = new ComponentName(pkg, pkg + ".Launcher");
        pm.addActivityIfNotPresent(home);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(home, main);
        ComponentName service = new ComponentName(pkg, pkg + ".ThemeService");
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.lanvavik.theme.ThemeExternal"));
        LauncherStandIn standIn = new LauncherStandIn(version);
        ThemeClient.connectionCache.remove(pkg); // a new launcher process: binders of an earlier one are gone
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(service), service, standIn);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
        return standIn;
    }

    public static void uninstall(Application app, String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.clearIntentFilterForActivity(new ComponentName(pkg, pkg + ".Launcher"));
        pm.clearIntentFilterForService(new ComponentName(pkg, pkg + ".ThemeService"));
        pm.removePackage(pkg);
        ThemeClient.connectionCache.remove(pkg);
        shadowOf(app).declareComponentUnbindable(new ComponentName(pkg, pkg + ".ThemeService"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
    }
}
