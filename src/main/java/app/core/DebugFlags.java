package app.core;

public class DebugFlags {
    public static final boolean enabled = false;
}
