package app.core;

import java.util.List;

// The batch of logs one send carries, and the buffer it came from.
public final class BatchLogListener implements LogBuffer.LogListener {
    public final LogBuffer request;
    public final List items;

    public BatchLogListener(LogBuffer request, List items) {
        this.request = request;
        this.items = items;
    }
}
