package app.core;

public abstract class AppInfo {
    public abstract String getName();
    public abstract String getDescription();
    public abstract int getCode();
}
