package app.core;

// The log channels and the suffix of their storage keys.
public enum OperatingSystem {
    POLARIS("pl");

    public final String suffix;

    OperatingSystem(String suffix) {
        this.suffix = suffix;
    }
}
