package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class StatsReporter {
    public static void report(Context context, Bundle bundle) {
        Analytics.logEvent(context, bundle);
    }

    public static void updateRecord(Context context, long id, boolean active) {
        SharedPreferences.Editor editor = context.getSharedPreferences("download_records", Context.MODE_PRIVATE).edit();
        String key = String.valueOf(id);
        (active ? editor.putBoolean(key, true) : editor.remove(key)).apply();
    }
}
