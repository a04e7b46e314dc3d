package app.core;

// The log channels and the suffix of their storage keys.
public enum LogChannel {
    POLARIS("pl");

    public final String suffix;

    LogChannel(String suffix) {
        this.suffix = suffix;
    }
}
