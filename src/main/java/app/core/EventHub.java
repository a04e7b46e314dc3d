package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

// Tells the app's components about attribute syncs, by broadcasts within the app's package sent off the caller's thread.
public final class EventHub {
    public static final EventHub INSTANCE = new EventHub();
    public static final String ACTION_STATE = "app.core.action.ATTR_STATE";
    public static final String ACTION_TICK = "app.core.action.ATTR_TICK";
    public static final String ACTION_CHANGED = "app.core.action.ATTR_CHANGED";
    public static Handler handler;

    public static synchronized void init() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("event_hub");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    static void post(Context context, Intent intent) {
        init();
        intent.setPackage(context.getPackageName());
        handler.post(new BroadcastTask(context, intent));
    }

    static final class BroadcastTask implements Runnable {
        public final Context context;
        public final Intent intent;

        public BroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            context.sendBroadcast(intent);
        }
    }

    public static void notifyStateListeners(String name) {
        post(AppGlobals.context, new Intent(ACTION_STATE).putExtra("name", name));
    }

    public static void sendTick(SyncTrigger trigger) {
        post(AppGlobals.context, new Intent(ACTION_TICK).putExtra("trigger", trigger.name())
                .putExtra("immediate", trigger.immediate));
    }

    // Whether a key's value is reported: keys are sampled at the 10% rate.
    public static boolean isAllowed(String key) {
        return key != null && SamplingUtil.isEnabledAt10(AppGlobals.context);
    }

    public static void broadcastState(Context context, Set<String> names, long time,
                                      Map<String, ArrayList<StoredRecord.ParcelablePair>> hooks) {
        Intent intent = new Intent(ACTION_CHANGED).putStringArrayListExtra("names", new ArrayList<>(names))
                .putExtra("time", time);
        for (Map.Entry<String, ArrayList<StoredRecord.ParcelablePair>> e : hooks.entrySet()) {
            intent.putParcelableArrayListExtra("hook_" + e.getKey(), e.getValue());
        }
        post(context, intent);
    }
}
