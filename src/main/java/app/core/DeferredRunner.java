/*
 * Runnable that, when run, calls DeferredOwner.updateState with its stored owner and false.
 */
package app.core;

public class DeferredRunner implements Runnable {
    public final DeferredOwner owner;

    public DeferredRunner(DeferredOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DeferredOwner.updateState(this.owner, false);
    }
}
