package app.core;

public final class Api {
    public interface Client {
        boolean isConnected();
    }
}
