/*
 * Gates calls into an external SDK's Main class behind three flags (enabled, started and ready),
 * so saveData returns -1 and getQueryId returns null until all three are true. The query ID is
 * fetched once and then kept in a static field.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import java.util.concurrent.atomic.AtomicBoolean;

public class PrefsHelper {
    public static String queryId = null;
    public static AtomicBoolean started = new AtomicBoolean(false);
    public static boolean debugMode = false;
    public static boolean ready = false;
    public static AtomicBoolean enabled = new AtomicBoolean(true);

    public static int saveData(String key, String value) {
        if (!enabled.get()) {
            return -1;
        }
        if (!started.get()) {
            return -1;
        }
        if (!ready) {
            return -1;
        }
        return Main.setData(key, value);
    }

    public static String getQueryId(Context context, String appId, String channel) {
        if (!enabled.get()) {
            return null;
        }
        if (!started.get()) {
            return null;
        }
        if (!ready) {
            return null;
        }
        if (TextUtils.isEmpty(queryId)) {
            // The cached ID is reused. If the SDK returns null or an empty string, the field stays
            // empty, so the next call asks the SDK again.
            queryId = Main.getQueryID(context, appId, channel);
        }
        return queryId;
    }

    /**
     * Forces both SDK classes to load and initialise early. Any failure, including the classes
     * being absent, is swallowed.
     */
    public static void loadSdk() {
        try {
            Class.forName("cn.shuzilm.core.Main");
            Class.forName("cn.shuzilm.core.DUHelper");
        } catch (Throwable ignore) {
        }
    }
}
