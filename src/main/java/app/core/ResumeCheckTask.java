package app.core;

import android.os.Bundle;
import java.util.concurrent.atomic.AtomicInteger;

// Reports the app in the foreground while any of its processes is counted.
public final class ResumeCheckTask implements Runnable {
    public final ProcessStateHandler handler;

    public ResumeCheckTask(ProcessStateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for (AtomicInteger count : handler.counts.values()) {
            if (count.get() > 0) {
                Bundle flags = new Bundle();
                flags.putInt("a_bg_cad_key", 0x200000);
                handler.dispatchFlags(flags);
                return;
            }
        }
    }
}
