package app.core;

import android.os.Bundle;

// Counts the process that just started.
public final class StartCheckTask implements Runnable {
    public final ProcessStateHandler handler;
    public final Bundle bundle;

    public StartCheckTask(ProcessStateHandler handler, Bundle bundle) {
        this.handler = handler;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        Bundle started = new Bundle(bundle);
        started.putInt("a_bg_cad_key", 0x10);
        handler.dispatchFlags(started);
    }
}
