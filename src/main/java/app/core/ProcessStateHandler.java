/*
 * Decodes an int bitmask stored under "a_bg_cad_key" in a Bundle and runs one independent action
 * for each set bit, always in the same fixed order. Actions flush or refresh the primary
 * dispatcher, set the process monitor state, log process and app events, post delayed check tasks,
 * or forward Bundle values to the dispatcher's handler as messages 13, 16 and 17. The only state
 * held across calls is a per-process counter map guarded by a lock. Several bits may be set at
 * once, so one call can both schedule checks and send messages.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ProcessStateHandler {
    /**
     * Counter per process name, read from "b_k_p_n". Bit 0x10 increments it and bit 8 decrements
     * it. A decrement never creates an entry, and values are not floored at zero, so a decrement
     * before any increment leaves the key missing.
     */
    public Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /**
     * Guards the check-then-act steps on counts; the map being concurrent does not make
     * containsKey followed by put atomic.
     */
    public final Object lock = new Object();

    /**
     * Each bit is tested on its own, so flags 0x14 runs both the bit 4 block and the 0x10 block in
     * that order. The container's components are read once up front and shared by every branch.
     */
    public void dispatchFlags(Bundle bundle) {
        AppContainer componentContainer = AppContainer.Holder.INSTANCE;
        EventDispatcher dispatcher = componentContainer.dispatcher;
        EventDispatcher secondaryDispatcher = componentContainer.secondaryDispatcher;
        LogBuffer logBuffer = componentContainer.logBuffer;
        ProcessMonitor processMonitor = componentContainer.processMonitor;
        // A missing key gives 0, so no bit branch runs; only the feature check at the 0x100 block
        // still queries Analytics.
        int flags = bundle.getInt("a_bg_cad_key", 0);
        if ((flags & 0x200) == 0x200) {
            dispatcher.flush();
        }
        if ((flags & 2) == 2) {
            processMonitor.setState(2);
        }
        if ((flags & 4) == 4) {
            // Bit 4 posts a start check, a delayed check and a resume check, each 300 ms later,
            // then flushes right away. So the flush runs before any of the posted tasks.
            Analytics.postDelayed(300L, new StartCheckTask(this, bundle));
            scheduleCheck();
            Analytics.postDelayed(300L, new ResumeCheckTask(this));
            dispatcher.flush();
            EventLogger.log(AppGlobals.context, AppContainer.Holder.INSTANCE.processLock,
                    "process_start");
        }
        if ((flags & 0x80) == 0x80) {
            scheduleCheck();
            Analytics.postDelayed(300L, new ResumeCheckTask(this));
        }
        if ((flags & 0x10) == 0x10) {
            String process = bundle.getString("b_k_p_n");
            // Without the lock, two first increments for a new name could both see no entry and
            // both put 1, losing one count.
            synchronized (lock) {
                if (counts.containsKey(process)) {
                    counts.get(process).incrementAndGet();
                } else {
                    counts.put(process, new AtomicInteger(1));
                }
            }
        }
        if ((flags & 8) == 8) {
            String process = bundle.getString("b_k_p_n");
            synchronized (lock) {
                if (counts.containsKey(process)) {
                    counts.get(process).decrementAndGet();
                }
                // The check is scheduled on every bit 8 call, even when the name has no counter.
                scheduleCheck();
            }
        }
        if ((flags & 0x20) == 0x20) {
            String process = bundle.getString("b_k_p_n");
            long duration = bundle.getLong("b_k_p_u_t");
            // Values above 4 * 3600 * 1000 = 14,400,000 are dropped silently. For example
            // 14,400,001 sends nothing.
            if (duration <= 4 * 3600 * 1000) {
                Message message = dispatcher.handler.obtainMessage();

                Bundle data = new Bundle();
                data.putString("b_k_p_n", process);
                data.putLong("b_k_p_u_t", duration);

                message.what = 13;
                message.setData(data);
                dispatcher.handler.sendMessage(message);
            }
        }
        if (Analytics.isEnabled(FeatureFlags.ENABLE_TRACK_APP_LIVE_TIME)) {
            if ((flags & 0x100) == 0x100) {
                String process_name = bundle.getString("b_k_p_n");
                long server_time_s = bundle.getLong("b_k_s_t_p");
                long server_time_e = bundle.getLong("b_k_e_t_p");
                // Only the span between the two stored longs is bounded, not each value. Start
                // 1,000 and end 5,000 gives 4,000, which passes and is sent as message 16.
                if (server_time_e - server_time_s <= 4 * 3600 * 1000) {
                    Message message = dispatcher.handler.obtainMessage();
                    message.what = 16;

                    Bundle data = new Bundle();
                    data.putString("b_k_p_n", process_name);
                    data.putLong("b_k_s_t_p", server_time_s);
                    data.putLong("b_k_e_t_p", server_time_e);
                    message.setData(data);
                    dispatcher.handler.sendMessage(message);
                }
            }
        }
        if ((flags & 0x40) == 0x40) {
            dispatcher.refresh();
        }
        // Sent directly when the stored time lies within the last 5 seconds, otherwise re-checked later
        if ((flags & 0x400) == 0x400) {
            long screenOffDuration = bundle.getLong("b_k_s_o_d_t");
            if (screenOffDuration <= 86400000L) {
                long storedTime = Analytics.getLong("l_d_t_f_s_o_t", 0l);
                // Both bounds are needed: a stored time in the future gives a negative difference
                // and goes to the delayed path. The default 0 yields a huge difference, so an
                // unset value also goes there.
                if (System.currentTimeMillis() - storedTime < 5000
                        && System.currentTimeMillis() - storedTime >= 0l) {
                    Message message = dispatcher.handler.obtainMessage();
                    message.what = 17;
                    Bundle data = new Bundle();
                    data.putLong("b_k_s_o_d_t", screenOffDuration);
                    message.setData(data);
                    dispatcher.handler.sendMessage(message);
                } else {
                    // Hands the duration to a task posted 300 ms later instead of sending message
                    // 17 now.
                    Analytics.postDelayed(300L, new LaunchTimeCheckTask(this, screenOffDuration));
                }
            }
        }

        if ((flags & 0x100000) == 0x100000) {
            // Enter background
            EventLogger.log(AppGlobals.context, AppContainer.Holder.INSTANCE.processLock,
                    "app_background");
        }

        if ((flags & 0x200000) == 0x200000) {
            // Enter foreground
            EventLogger.log(AppGlobals.context, AppContainer.Holder.INSTANCE.processLock,
                    "app_foreground");
        }

        // handle status of back
        if ((flags & 0x800) == 0x800) {
            // The same "back" event goes to both dispatchers and the log buffer, in that order.
            dispatcher.dispatch("back");
            secondaryDispatcher.dispatch("back");
            logBuffer.enqueue("back");
        }
    }

    /**
     * Posts the delayed check task.
     */
    public final void scheduleCheck() {
        // Every caller gets a fresh task, so repeated calls queue separate checks 300 ms out
        // rather than merging them.
        Analytics.postDelayed(300L, new DelayedCheckTask(this));
    }
}
