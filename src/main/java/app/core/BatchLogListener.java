package app.core;

import java.util.List;

// The batch of logs one send carries, and the buffer it came from.
public final class BatchLogListener implements LogBuffer.LogListener {
    public final LogBuffer buffer;
    public final List items;

    public BatchLogListener(LogBuffer buffer, List items) {
        this.buffer = buffer;
        this.items = items;
    }
}
