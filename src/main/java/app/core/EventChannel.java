package app.core;

import android.os.Bundle;

// Where metrics and stat events go: the device's stats record.
public final class EventChannel {
    // Opens the stats session the events belong to, once.
    public void prepare() {
        if (StatsManager.instance.session == null) {
            StatsManager.reportStart("channel");
        }
    }

    public void send(int eventId, Bundle params) {
        EventReporter.report("default", eventId, params);
    }
}
