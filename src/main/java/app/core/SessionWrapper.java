/*
 * Wraps a HostActivityBase and forwards item lookup, shutdown and open-state checks to its
 * fragmentManager, which it also exposes directly to callers.
 */
package app.core;

public class SessionWrapper {
    public final HostActivityBase<?> session;

    public SessionWrapper(HostActivityBase<?> session) {
        this.session = session;
    }

    public Response getItem(String tag) {
        return session.fragmentManager.findItem(tag);
    }

    public void destroy() {
        session.fragmentManager.shutdown();
    }

    public boolean isOpen() {
        return session.fragmentManager.isOpen();
    }

    public FragmentManagerBase getFragmentManager() {
        return session.fragmentManager;
    }
}
