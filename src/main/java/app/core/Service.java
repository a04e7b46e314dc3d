package app.core;

// Paths of the analytics server's services.
public enum Service {
    POLARIS("/v2/polaris/log");

    public final String path;

    Service(String path) {
        this.path = path;
    }
}
