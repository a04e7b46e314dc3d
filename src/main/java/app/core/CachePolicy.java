package app.core;

public enum CachePolicy {
    FORCE_NETWORK
}
