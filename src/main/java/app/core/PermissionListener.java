package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PermissionListener extends IInterface {
    String DESCRIPTOR = "app.core.PermissionListener";

    void onResult(long requestId, String[] permissions, int[] grantResults) throws RemoteException;

    abstract class Stub extends Binder implements PermissionListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readLong(), data.createStringArray(), data.createIntArray());
            reply.writeNoException();
            return true;
        }
    }
}
