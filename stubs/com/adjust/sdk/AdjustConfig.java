// Stand-in for the Adjust attribution SDK: not the real library; members written from this app's callers.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public final Context context;
    public final String appToken;
    public final String environment;
    public double delayStart;
    public boolean sendInBackground;
    public OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setDelayStart(double seconds) {
        delayStart = seconds;
    }

    public void setSendInBackground(boolean enabled) {
        sendInBackground = enabled;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }
}
