package app.core;

import android.os.IBinder;
import android.os.IInterface;

public interface ServiceConnector {
    interface BinderFactory {
        IInterface toInterface(IBinder binder);
    }
}
