// Stand-in for the Adjust attribution SDK: not the real library; members written from this app's callers.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setDelayStart(double seconds) {
    }

    public void setSendInBackground(boolean enabled) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    }
}
