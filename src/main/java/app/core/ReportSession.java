package app.core;

// The attribute server an attribute sync talks to, and what started the sync.
public final class ReportSession {
    public final String baseUrl;

    public ReportSession(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static final class SessionConfig {
        public final SyncTrigger trigger;

        public SessionConfig(SyncTrigger trigger) {
            this.trigger = trigger;
        }
    }
}
