package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

// LogBuffer's worker: 2 re-checks whether sending can start, 3 sends the buffered logs, others carry a log.
public final class LogBufferHandler extends Handler {
    public final LogBuffer buffer;

    public LogBufferHandler(LogBuffer buffer, Looper looper) {
        super(looper);
        this.buffer = buffer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LogBuffer.MSG_DELAY_SCHEDULE) {
            buffer.enqueue("delay");
        } else if (msg.what == LogBuffer.MSG_SEND) {
            if (buffer.logs.isEmpty() || !buffer.busy.compareAndSet(false, true)) return;
            buffer.sending.set(true);
            List<Object> batch = new ArrayList<>(buffer.logs);
            buffer.logs.removeAll(batch);
            new PolarisRequestTask(buffer, batch, new LogSession(), new BatchLogListener(buffer, batch)).run();
        } else {
            buffer.handleMessage(msg);
        }
    }
}
