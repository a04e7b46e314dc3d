package app.core;

public interface Dispatcher {
    interface Callback {
    }
}
