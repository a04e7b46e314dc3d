/*
 * Wraps a Connector.Callback so it can be registered as a listener.
 */
package app.core;

public final class CallbackWrapper implements ListenerRegistry.Listener {
    public final Connector.Callback callback;

    public CallbackWrapper(Connector.Callback callback) {
        this.callback = callback;
    }
}
