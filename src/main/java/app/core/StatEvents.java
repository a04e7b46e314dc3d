package app.core;

import android.os.Bundle;

// Stat events of the attribute sync and update check.
public final class StatEvents {
    public static final int EVENT_ID = 67276405;

    public static void send(Bundle params, boolean immediate) {
        EventErrorLogger.getInstance().getChannel().prepare();
        StatsManager.instance.record("default", EVENT_ID, params, immediate ? 1 : 0);
    }

    public static String getSourceFlag(ReportSession.SessionConfig config) {
        return config.trigger.immediate ? "1" : "0";
    }

    public static void reportAppRequest(ReportSession.SessionConfig config, String names, int count, int pairCount) {
        Bundle params = new Bundle();
        params.putString("action_s", "AR");
        params.putString("source_s", getSourceFlag(config));
        params.putString("names_s", names);
        params.putInt("count_l", count);
        params.putInt("pair_count_l", pairCount);
        send(params, false);
    }
}
