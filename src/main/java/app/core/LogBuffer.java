/*
 * Collects LogData records into a bounded in-memory list on a dedicated handler thread. After each
 * record it schedules a follow-up message: a send if Analytics reports ready, otherwise a delayed
 * re-check. Nothing is scheduled while sending is set. Each scheduled message replaces the queued
 * one of its kind, so bursts coalesce.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alex.analytics.biz.core.domain.LogData;

public class LogBuffer extends LogBase {

    public List<LogData> pendingLogs;
    public List<LogData> logs;
    public AtomicBoolean sending;
    public Handler handler;

    static final int MSG_DELAY_SCHEDULE = 2;
    static final int MSG_SEND = 3;

    public static interface LogListener {
    }

    public LogBuffer() {
        logs = Collections.synchronizedList(new ArrayList<LogData>());
        pendingLogs = Collections.synchronizedList(new ArrayList<LogData>());
        sending = new AtomicBoolean(false);
        HandlerThread thread = new HandlerThread("sd_ch");
        thread.start();
        Looper looper = thread.getLooper();
        handler = new LogBufferHandler(this, looper);
    }

    public final void handleMessage(Message msg) {
        LogData data = (LogData)msg.getData().getSerializable("b_simplify_data");
        if (data != null) {
            // Once the list holds more than 800 entries, the oldest is dropped before adding, so
            // the list holds at most 801.
            if (logs.size() > 800) {
                logs.remove(0);
            }
            logs.add(data);
        }
        if (!sending.get()) {
            if (Analytics.isReady(AppGlobals.context)) {
                scheduleSend("dot");
            } else {
                scheduleFlush();
            }
        }
    }

    /**
     * Applies the same scheduling as handleMessage without adding a record.
     */
    public void enqueue(final String source) {
        if (!sending.get()) {
            if (Analytics.isReady(AppGlobals.context)) {
                scheduleSend(source);
            } else {
                scheduleFlush();
            }
        }
    }

    @Override
    public int getSendMode() {
        return 0;
    }

    /**
     * Re-checks in 1000 ms, replacing any re-check already queued.
     */
    public final void scheduleFlush() {
        Message message = handler.obtainMessage();
        message.what = MSG_DELAY_SCHEDULE;
        handler.removeMessages(MSG_DELAY_SCHEDULE);
        handler.sendMessageDelayed(message, 1000);
    }

    public final void scheduleSend(String source) {
        // Cancels any queued send first, so repeated calls push the send to 500 ms after the
        // latest one.
        handler.removeMessages(MSG_SEND);
        Message message = handler.obtainMessage();
        message.what = MSG_SEND;
        handler.sendMessageDelayed(message, 500);
    }

    @Override
    public String getStorageKey() {
        // The key is the app key, an underscore, the POLARIS suffix, and "_sd".
        return Analytics.getAppKey() + "_" + LogChannel.POLARIS.suffix + "_sd";
    }
}
