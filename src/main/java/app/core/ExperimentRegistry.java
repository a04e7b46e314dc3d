package app.core;

import android.content.Context;

// reportMode: 0 report all events, 1 only the listed core events, 2 none
public class ExperimentRegistry {
    private static ExperimentRegistry instance;
    public final int reportMode;

    public ExperimentRegistry(Context context) {
        reportMode = context.getSharedPreferences("experiment", Context.MODE_PRIVATE).getInt("report_mode", 0);
    }

    public static synchronized ExperimentRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ExperimentRegistry(context);
        }
        return instance;
    }
}
