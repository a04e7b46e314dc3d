package app.core;

public final class DefaultsImpl implements Defaults {
}
