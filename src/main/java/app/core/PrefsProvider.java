package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsProvider {
    public static SharedPreferences open(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
