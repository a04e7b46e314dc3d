package app.core;

import java.util.HashMap;
import java.util.Map;

// When each key was last seen (ms); ExpiredEntryCleaner drops stale ones. Guarded by TimestampCache.class.
public final class TimestampCache {
    public static final Map<String, Long> timestamps = new HashMap<>();
}
