package app.core;

public class PermissionCallback extends PermissionListener.Stub {
    public final ServiceBinder2 owner;

    public PermissionCallback(ServiceBinder2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(long requestId, String[] permissions, int[] grantResults) {
        ServiceBinder2.callbacks.remove(requestId);
        ServiceBinder2.releaseBindingFor(owner);
    }
}
