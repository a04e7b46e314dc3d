package app.core;

import com.adjust.sdk.OnAttributionChangedListener;

public class AttributionChangeListener implements OnAttributionChangedListener {
    public final AdjustTracker tracker;

    public AttributionChangeListener(AdjustTracker tracker) {
        this.tracker = tracker;
    }
}
