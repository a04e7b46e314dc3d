package app.core;

public abstract class HostContainer {
}
