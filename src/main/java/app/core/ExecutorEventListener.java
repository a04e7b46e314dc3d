package app.core;

import android.os.SystemClock;

// Puts a call's timings into its executor's metrics.
public final class ExecutorEventListener {
    public final RequestExecutor<?> executor;

    public ExecutorEventListener(RequestExecutor<?> executor) {
        this.executor = executor;
    }

    public void callStart() {
        executor.metrics.callStart = SystemClock.elapsedRealtime();
    }

    public void connectEnd(long connectMillis) {
        executor.metrics.connectTime = connectMillis;
    }
}
