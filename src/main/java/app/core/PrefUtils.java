package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;

public class PrefUtils {
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String name, String key, int def) {
        return getPrefs(context, name).getInt(key, def);
    }

    public static long getLong(Context context, String name, String key, long def) {
        return getPrefs(context, name).getLong(key, def);
    }

    public static String getString(Context context, String name, String key, String def) {
        return getPrefs(context, name).getString(key, def);
    }

    public static void putInt(Context context, String name, String key, int value) {
        getPrefs(context, name).edit().putInt(key, value).apply();
    }

    // Writes each value of the bundle under its key; string lists become string sets.
    public static void putBundle(Context context, String name, Bundle bundle) {
        SharedPreferences.Editor editor = getPrefs(context, name).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof List) {
                editor.putStringSet(key, new HashSet<>((List<String>) value));
            }
        }
        editor.apply();
    }
}
