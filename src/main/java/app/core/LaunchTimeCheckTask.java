package app.core;

import android.os.Bundle;
import android.os.Message;

// Sends a screen-off duration whose time was not fresh when it came in.
public final class LaunchTimeCheckTask implements Runnable {
    public final ProcessStateHandler handler;
    public final long duration;

    public LaunchTimeCheckTask(ProcessStateHandler handler, long duration) {
        this.handler = handler;
        this.duration = duration;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = AppContainer.Holder.INSTANCE.dispatcher;
        Message message = dispatcher.handler.obtainMessage(17);
        Bundle data = new Bundle();
        data.putLong("b_k_s_o_d_t", duration);
        message.setData(data);
        dispatcher.handler.sendMessage(message);
    }
}
