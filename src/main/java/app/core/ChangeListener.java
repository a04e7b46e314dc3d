package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ChangeListener extends IInterface {
    void onPrefChanged(String fileName, String key) throws RemoteException;

    abstract class Stub extends Binder implements ChangeListener {
        static final String DESCRIPTOR = "org.homeplanet.sharedpref.IChangeListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        // A listener from another process gets a proxy; SharedPrefService calls each through this interface.
        public static ChangeListener asInterface(IBinder obj) {
            return obj == null ? null : new ListenerProxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != IBinder.FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onPrefChanged(data.readString(), data.readString());
            reply.writeNoException();
            return true;
        }

        public static final class ListenerProxy implements ChangeListener {
            public IBinder remote;

            public ListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onPrefChanged(String fileName, String key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(fileName);
                    data.writeString(key);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
