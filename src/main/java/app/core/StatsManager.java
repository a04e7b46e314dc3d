package app.core;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

// The one recorder of usage reports: what passes EventValidator is kept on the device, one JSON line each.
public class StatsManager {
    public static final String FILE_NAME = "stats_records.log";
    public static final StatsManager instance = new StatsManager();

    public String session;

    public static void reportStart(String source) {
        if (instance.session == null) {
            instance.session = UUID.randomUUID().toString();
        }
        log("session_start", source);
    }

    public static void log(String name, String text) {
        Bundle params = new Bundle();
        if (EventValidator.validateStatus(name + "_s", text, params, params)) {
            instance.write("status", 0, params, 0);
        }
    }

    public void report(int eventId, Bundle params, int flag) {
        record("default", eventId, params, flag);
    }

    public boolean record(String channel, int eventId, Bundle params, int flag) {
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        if (!EventValidator.validateEvent(eventId, copy)) {
            return false;
        }
        return write(channel, eventId, copy, flag);
    }

    public synchronized boolean write(String channel, int eventId, Bundle params, int flag) {
        File file = new File(AppGlobals.context.getFilesDir(), FILE_NAME);
        try {
            FileWriter out = new FileWriter(file, true);
            try {
                JSONObject values = new JSONObject();
                for (String key : params.keySet()) {
                    values.put(key, JSONObject.wrap(params.get(key)));
                }
                JSONObject line = new JSONObject().put("channel", channel).put("id", eventId).put("flag", flag)
                        .put("session", session).put("time", System.currentTimeMillis()).put("params", values);
                out.write(line.toString() + "\n");
                return true;
            } finally {
                out.close();
            }
        } catch (IOException | JSONException e) {
            Log.w("StatsManager", "record failed", e);
            return false;
        }
    }
}
