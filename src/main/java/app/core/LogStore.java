package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Logs kept per storage key until they are sent or given up.
public final class LogStore {
    public static final Map<String, List<Object>> stores = new HashMap<>();

    public static synchronized void removeAll(List<?> items, String key) {
        List<Object> stored = stores.get(key);
        if (stored != null) stored.removeAll(new ArrayList<>(items));
    }
}
