/*
 * A Runnable that, when run, passes the name given at construction to
 * EventHub.notifyStateListeners.
 */
package app.core;

public final class DispatchTask implements Runnable {

    public final String name;

    public DispatchTask(String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        EventHub.notifyStateListeners(this.name);
    }
}
