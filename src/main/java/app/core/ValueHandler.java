package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs ConfigStore's file store jobs: 100 writes the values, 101 reloads them. */
public class ValueHandler extends Handler {
    public final ConfigStore.WatchedValueFile store;

    public ValueHandler(ConfigStore.WatchedValueFile store, Looper looper) {
        super(looper);
        this.store = store;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            ConfigStore.WatchedValueFile.startWriteThread(store);
        } else if (msg.what == 101) {
            ConfigStore.WatchedValueFile.startLoadThread(store);
        }
    }
}
