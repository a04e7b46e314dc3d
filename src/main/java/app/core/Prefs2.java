package app.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Prefs2 {

    public static Map<String, String> loadMap(Context context, String name) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : context.getSharedPreferences(name, 0).getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                map.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return map;
    }
}
