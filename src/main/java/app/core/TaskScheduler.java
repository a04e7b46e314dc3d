package app.core;

import android.os.Handler;
import android.os.Looper;

// Runs a task on the main thread after a delay.
public final class TaskScheduler {
    public final long delayMs;

    public TaskScheduler(long delayMs) {
        this.delayMs = delayMs;
    }

    public static TaskScheduler schedule(long delayMs) {
        return new TaskScheduler(delayMs);
    }

    public void submit(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
