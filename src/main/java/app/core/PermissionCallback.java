package app.core;

public class PermissionCallback extends PermissionListener.Stub {
    public final PermissionServiceBinder owner;

    public PermissionCallback(PermissionServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(long requestId, String[] permissions, int[] grantResults) {
        PermissionServiceBinder.callbacks.remove(requestId);
        PermissionServiceBinder.releaseBindingFor(owner);
    }
}
