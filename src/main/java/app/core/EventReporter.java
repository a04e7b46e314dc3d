package app.core;

import android.os.Bundle;

public class EventReporter {

    public static void report(String channel, int eventId, Bundle params) {
        StatsManager.instance.record(channel, eventId, params, 0);
    }
}
