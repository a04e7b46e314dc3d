// Stand-in for the Adjust attribution SDK: not the real library; members written from this app's callers.
package com.adjust.sdk;

public class Adjust {
    public static void addSessionCallbackParameter(String key, String value) {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
