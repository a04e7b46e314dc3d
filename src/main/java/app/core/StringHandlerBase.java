package app.core;

public abstract class StringHandlerBase {
    public abstract void handler(String msg);
}
