package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

// Collects process events (13 use time, 16 live time, 17 screen-off time) and sends them as stat events when flushed.
public final class EventDispatcher implements Handler.Callback {
    static final int FLUSH = 1;
    public final Handler handler;
    public final List<Bundle> pending = new ArrayList<>();

    public EventDispatcher(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper(), this);
    }

    public void flush() {
        dispatch("flush");
    }

    public void dispatch(String reason) {
        handler.sendMessage(handler.obtainMessage(FLUSH, reason));
    }

    // Moves the next send a minute away.
    public void refresh() {
        handler.removeMessages(FLUSH);
        handler.sendMessageDelayed(handler.obtainMessage(FLUSH, "refresh"), 60000L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == FLUSH) {
            for (Bundle params : pending) {
                params.putString("reason_s", (String) msg.obj);
                StatEvents.send(params, false);
            }
            pending.clear();
        } else {
            Bundle params = new Bundle(msg.getData());
            params.putString("action_s", "P" + msg.what);
            pending.add(params);
        }
        return true;
    }
}
