package app.core;

public class DeferredOwner {
    public boolean pending;

    public static void updateState(DeferredOwner owner, boolean pending) {
        owner.pending = pending;
    }
}
