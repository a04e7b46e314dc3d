package app.core;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInService extends IInterface {
    void signIn(ParcelPayload payload, SignInRequest request) throws RemoteException;
}
