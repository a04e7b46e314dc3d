package app.core;

public enum FeatureFlags {
    ENABLE_TRACK_APP_LIVE_TIME
}
