package app.core;

public class SessionWrapper {
    public final HostActivityBase<?> session;

    public SessionWrapper(HostActivityBase<?> session) {
        this.session = session;
    }

    public Response getItem(String s) {
        return session.lifecycleRegistry.findItem(s);
    }

    public void disconnect() {
        session.lifecycleRegistry.shutdown();
    }

    public boolean isConnected() {
        return session.lifecycleRegistry.isOpen();
    }

    public FragmentManagerBase getConnection() {
        return session.lifecycleRegistry;
    }
}
