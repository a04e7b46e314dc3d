package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StringPrefs {

    public static Map<String, String> loadMap(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }
}
