package app.core;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxyFactory implements ServiceConnector.BinderFactory {
    @Override
    public final IInterface toInterface(IBinder binder) {
        return RemoteService.Stub.asInterface(binder);
    }
}
