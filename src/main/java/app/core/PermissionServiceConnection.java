package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PermissionServiceConnection implements ServiceConnection {
    public final PermissionServiceBinder owner;

    public PermissionServiceConnection(PermissionServiceBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        PermissionServiceBinder.service = PermissionService.asInterface(binder);
        PermissionServiceBinder.serviceReady = true;
        PermissionServiceBinder.flushPendingCallbacksFor(owner);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        PermissionServiceBinder.service = null;
        PermissionServiceBinder.serviceReady = false;
    }
}
