/*
 * Uploads one batch of logs synchronously to the POLARIS service path through RequestExecutor. It
 * then clears the batch listener's items, resets the listener buffer's sending flag and this
 * buffer's busy flag, and records the request URL with Analytics.
 */
package app.core;

import android.app.Application;

import java.util.List;

public class PolarisRequestTask implements Runnable {
    public final LogBuffer buffer;
    public final List logs;
    public final LogSession session;
    public final LogBuffer.LogListener listener;

    public PolarisRequestTask(LogBuffer logBuffer, List list, LogSession session, LogBuffer.LogListener logListener) {
        this.buffer = logBuffer;
        this.logs = list;
        this.session = session;
        this.listener = logListener;
    }

    @Override
    public void run() {
        Application application = AppGlobals.context;
        PolarisRequest request = new PolarisRequest(this.logs, Service.POLARIS.path, "", 1, this.session);
        ApiResult result = new RequestExecutor<>(application, request, new PolarisResponseParser()).execute();
        // The listener must be a BatchLogListener, or this cast throws.
        BatchLogListener batchListener = (BatchLogListener) this.listener;
        if (result.code != 0) {
            LogStore.removeAll(batchListener.items, batchListener.buffer.getStorageKey());
        }
        // These resets happen whatever the result code was.
        batchListener.items.clear();
        batchListener.buffer.sending.set(false);
        this.buffer.busy.set(false);
        String url = request.endpoint.baseUrl() + request.path;
        Analytics.recordUrl(AppGlobals.context, url);
    }
}
