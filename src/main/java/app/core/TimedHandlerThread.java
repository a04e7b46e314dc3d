package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

// A handler thread started on demand that quits after `timeout` ms without messages.
public abstract class TimedHandlerThread {
    public static final int QUIT = -1;
    public final String name;
    public final int priority;
    public final long timeout;
    public HandlerThread thread;
    public Handler handler;

    public TimedHandlerThread(String name, int priority, long timeout) {
        this.name = name;
        this.priority = priority;
        this.timeout = timeout;
    }

    public abstract void processMessage(Message msg);

    public synchronized void sendMessage(int what) {
        if (handler == null) {
            thread = new HandlerThread(name, priority);
            thread.start();
            handler = new IdleQuitHandler(thread.getLooper());
        }
        handler.removeMessages(QUIT);
        handler.sendEmptyMessage(what);
        handler.sendEmptyMessageDelayed(QUIT, timeout);
    }

    // Passes messages to processMessage; on QUIT, ends the thread unless another QUIT is pending.
    final class IdleQuitHandler extends Handler {
        public IdleQuitHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QUIT) {
                quitIdle(this);
            } else {
                processMessage(msg);
            }
        }
    }

    synchronized void quitIdle(Handler idle) {
        if (handler == idle && !handler.hasMessages(QUIT)) {
            thread.quit();
            thread = null;
            handler = null;
        }
    }
}
