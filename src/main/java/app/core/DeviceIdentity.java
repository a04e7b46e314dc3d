package app.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public final class DeviceIdentity {

    public static long getInstallTime() {
        Context ctx = AppGlobals.context;
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String getClientId() {
        return ConfigStore.getClientId("");
    }

    @SuppressWarnings("deprecation")
    public static String serial() {
        return Build.SERIAL;
    }

    public static String[] subscriberIds() {
        try {
            TelephonyManager tm = (TelephonyManager) AppGlobals.context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm.getSubscriberId();
            return TextUtils.isEmpty(id) ? new String[0] : new String[] {id};
        } catch (Exception e) {
            return new String[0];
        }
    }

    public static String androidId() {
        return Settings.Secure.getString(AppGlobals.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String model() {
        return Build.MODEL;
    }
}
