// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core): not the real library; members written from this app's callers.
package cn.shuzilm.core;

import android.content.Context;

import java.util.UUID;

public class Main {
    public static synchronized int setData(String key, String value) {
        return 0;
    }

    public static String getQueryID(Context context, String appId, String channel) {
        String seed = context.getPackageName() + "|" + appId + "|" + channel;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
