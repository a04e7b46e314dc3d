package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class PermissionServiceConnection implements ServiceConnection {
    public final ServiceBinder2 owner;

    public PermissionServiceConnection(ServiceBinder2 owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        ServiceBinder2.service = PermissionService.asInterface(binder);
        ServiceBinder2.serviceReady = true;
        ServiceBinder2.flushPendingCallbacksFor(owner);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceBinder2.service = null;
        ServiceBinder2.serviceReady = false;
    }
}
