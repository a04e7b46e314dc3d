package app.core;

import android.util.Log;

public class EventLogger2 {
    private static final EventLogger2 instance = new EventLogger2();
    public final EventChannel channel = new EventChannel();

    public static EventLogger2 getInstance() {
        return instance;
    }

    public EventChannel getChannel() {
        return channel;
    }

    public static void reportError(String eventId, String key, String type, String message, String kind) {
        Log.w("EventLogger2", kind + " " + eventId + " [" + key + "] " + type + ": " + message);
    }
}
