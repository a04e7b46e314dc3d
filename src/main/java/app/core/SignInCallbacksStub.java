package app.core;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BaseBinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override // app.core.BaseBinderStub
    public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i != 3) {
            if (i == 4 || i == 6) {
                Status status = ParcelHelper.createFromParcel(parcel, Status.CREATOR);
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
            } else if (i != 7) {
                if (i != 8) {
                    return false;
                }
                onSignInComplete(ParcelHelper.createFromParcel(parcel, SignInResponse.CREATOR));
            } else {
                Status status = ParcelHelper.createFromParcel(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelHelper.createFromParcel(parcel, GoogleSignInAccount.CREATOR);
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
            }
        } else {
            ConnectionResult connectionResult = ParcelHelper.createFromParcel(parcel, ConnectionResult.CREATOR);
            AuthAccountResult authResult = ParcelHelper.createFromParcel(parcel, AuthAccountResult.CREATOR);
            SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
        }
        parcel2.writeNoException();
        return true;
    }
}
