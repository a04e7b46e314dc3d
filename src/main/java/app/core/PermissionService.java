package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionService extends IInterface {
    String DESCRIPTOR = "app.core.PermissionService";

    void registerCallback(long requestId, PermissionListener listener) throws RemoteException;

    void requestPermissions(long requestId, String[] permissions) throws RemoteException;

    static PermissionService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof PermissionService ? (PermissionService) local : new Proxy(binder);
    }

    final class Proxy extends RemoteWrapper implements PermissionService {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void registerCallback(long requestId, PermissionListener listener) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(requestId);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            call(1, data);
        }

        @Override
        public void requestPermissions(long requestId, String[] permissions) throws RemoteException {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeLong(requestId);
            data.writeStringArray(permissions);
            call(2, data);
        }

        private void call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
