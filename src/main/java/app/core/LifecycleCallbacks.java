package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

/** Tells the attribution SDK when the app's activities come and go. */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AdjustTracker tracker;

    public LifecycleCallbacks(AdjustTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (tracker.isEnabled()) {
            Adjust.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (tracker.isEnabled()) {
            Adjust.onPause();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
