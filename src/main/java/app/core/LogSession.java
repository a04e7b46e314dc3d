package app.core;

import java.util.UUID;

// One sending session of the log buffer.
public final class LogSession {
    public final String id = UUID.randomUUID().toString();
}
