/*
 * Client-side Binder proxy for one getService call on a remote service broker. It writes the
 * interface token, the callback binder and optional connection parameters into a pooled parcel and
 * makes a synchronous transaction. Any exception in the reply is raised again, unchecked.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final void getService(CallbackHandle callbackHandle, ConnectionParams connectionParams) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");

            data.writeStrongBinder(callbackHandle != null ? callbackHandle.asBinder() : null);

            // The 1 or 0 flag tells the receiver whether a parameters object follows.
            if (connectionParams != null) {
                data.writeInt(1);
                connectionParams.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }

            remote.transact(46, data, reply, 0);

            // Raises any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            // passed on unchecked, the method declares no checked exceptions
            throw rethrow(e);
        } finally {
            // Both parcels go back to the pool even when the call throws.
            reply.recycle();
            data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type exists only so callers can write throw; the method
        // itself always throws the given object as is.
        throw (T) thrown;
    }
}
