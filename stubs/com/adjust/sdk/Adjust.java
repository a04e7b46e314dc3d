// Stand-in for the Adjust attribution SDK: not the real library; members written from this app's callers.
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

public class Adjust {
    public static final Map<String, String> sessionCallbackParameters = new HashMap<>();
    public static AdjustConfig config;
    public static boolean resumed;

    public static void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
