package app.core;

public interface Connector {
    interface Callback {
    }
}
