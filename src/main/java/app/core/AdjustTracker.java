package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.oaid.AdjustOaid;

public class AdjustTracker {

    public boolean isEnabled() {
        return true;
    }

    public void init(String app_key) {
        if(Analytics.getPackageKey().equalsIgnoreCase(AppGlobals.context.getPackageName())) {
            if (TextUtils.isEmpty(app_key)) {
                try {
                    app_key = null;
                    Context ctx = AppGlobals.context;
                    PackageInfo packageInfo = ctx.getPackageManager()
                            .getPackageInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
                    if (packageInfo != null && packageInfo.applicationInfo.metaData != null) {
                        app_key = packageInfo.applicationInfo.metaData.getString("com.adjustX.sdk.appToken", "");
                    }
                } catch (PackageManager.NameNotFoundException ignore) {}
            }
            // OAID
            AdjustOaid.isOaidToBeRead = true;

            AdjustConfig adjustConfig = new AdjustConfig(AppGlobals.context, app_key, AdjustConfig.ENVIRONMENT_PRODUCTION);
            adjustConfig.setDelayStart(8);
            adjustConfig.setSendInBackground(true);
            adjustConfig.setOnAttributionChangedListener(new AttributionChangeListener(this));
            Adjust.addSessionCallbackParameter("xclient_id", DeviceIdentity.getClientId());
            Adjust.onCreate(adjustConfig);
            AppGlobals.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));
        }
    }


}
