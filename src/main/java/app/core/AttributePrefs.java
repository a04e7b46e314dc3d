package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

// What the attribute server told the app to send back next time (token, intervals).
public final class AttributePrefs {
    static SharedPreferences of(Context context) {
        return context.getSharedPreferences("attr_prefs", Context.MODE_PRIVATE);
    }

    public static void store(Context context, Bundle values) {
        SharedPreferences.Editor editor = of(context).edit();
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Integer) editor.putInt(key, (Integer) value);
            else if (value instanceof Long) editor.putLong(key, (Long) value);
            else editor.putString(key, value != null ? value.toString() : null);
        }
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        return of(context).getInt(key, 0);
    }

    public static String getString(Context context, String key) {
        return of(context).getString(key, "");
    }
}
