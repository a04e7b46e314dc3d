package app.core;

public class DraggingListener implements DraggableDialog.StateDraggingListener {
    public final DialogHost host;

    public DraggingListener(DialogHost host) {
        this.host = host;
    }

    @Override
    public void onDragging(boolean dragging) {
        host.handler.removeCallbacks(host.dismissRunnable);
        if (!dragging) {
            host.handler.postDelayed(host.dismissRunnable, 5000L);
        }
    }
}
