package app.core;

import android.util.Log;

public class EventErrorLogger {
    private static final EventErrorLogger instance = new EventErrorLogger();
    public final EventChannel channel = new EventChannel();

    public static EventErrorLogger getInstance() {
        return instance;
    }

    public EventChannel getChannel() {
        return channel;
    }

    public static void reportError(String eventId, String key, String type, String message, String kind) {
        Log.w("EventErrorLogger", kind + " " + eventId + " [" + key + "] " + type + ": " + message);
    }
}
