package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LogBase {
    public final AtomicBoolean busy = new AtomicBoolean(false);

    public abstract int getSendMode();

    public abstract String getStorageKey();
}
