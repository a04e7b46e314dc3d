package app.core;

import android.os.Bundle;
import java.util.concurrent.atomic.AtomicInteger;

// Reports the app in the background once none of its processes is counted.
public final class DelayedCheckTask implements Runnable {
    public final ProcessStateHandler handler;

    public DelayedCheckTask(ProcessStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for (AtomicInteger count : handler.counts.values()) {
            if (count.get() > 0) return;
        }
        Bundle flags = new Bundle();
        flags.putInt("a_bg_cad_key", 0x100000);
        handler.dispatchFlags(flags);
    }
}
