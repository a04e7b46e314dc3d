package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

// Appends process events (start, background, foreground) to a file of the app, one line each.
public final class EventLogger {
    public static void log(Context context, Object lock, String event) {
        synchronized (lock) {
            try {
                FileWriter out = new FileWriter(new File(context.getFilesDir(), "process_events.log"), true);
                try {
                    out.write(System.currentTimeMillis() + " " + event + "\n");
                } finally {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
