package app.core;

public interface ListenerRegistry {
    interface Listener {
    }
}
