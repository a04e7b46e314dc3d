/*
 * Pairs a LogBuffer request with a raw item list in final fields and implements
 * LogBuffer.LogListener.
 */
package app.core;

import java.util.List;

public class ListResult implements LogBuffer.LogListener {

    public final LogBuffer request;
    public final List items;

    public ListResult(LogBuffer request, List items) {
        this.request = request;
        this.items = items;
    }

}
