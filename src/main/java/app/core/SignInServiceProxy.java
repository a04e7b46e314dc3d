/*
 * Client-side Binder proxy for a remote sign-in service. signIn writes the interface descriptor, a
 * payload and a request into a Parcel and sends them as one transaction.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SignInServiceProxy extends RemoteWrapper implements SignInService {
    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }
    @Override
    public final void signIn(ParcelPayload payload, SignInRequest signInRequest) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        ParcelHelper.writeParcelable(data, payload);
        ParcelHelper.writeParcelable(data, signInRequest);
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a blocking two-way call. readException rethrows any exception the
            // remote side wrote into the reply.
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels go back to the pool even when transact throws.
            data.recycle();
            reply.recycle();
        }
    }
}
