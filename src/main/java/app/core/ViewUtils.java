package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class ViewUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // reports which launcher button was shown and whether it applies or shows "is using"
    public static void reportThemeStats(String label, String action, boolean agreed) {
        if (!agreed) {
            return;
        }
        Bundle params = BundleFactory.createBundle("name_s", "launcher_button");
        params.putString("type_s", label);
        params.putString("flag_s", action);
        Analytics.getStatsManager().report(67240565, params, 0);
    }
}
