/*
 * Binder stub registered under the ISignInCallbacks interface descriptor. dispatchTransaction
 * decodes each incoming transaction's arguments from the data parcel according to its code and
 * answers with an empty reply. Only code 8 hands its decoded SignInResponse on, to the abstract
 * onSignInComplete.
 */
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
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 3, 4, 6 and 7 read their typed arguments in parcel order; code 8 is passed on; any
        // other code returns false with no reply written.
        if (code != 3) {
            if (code == 4 || code == 6) {
                Status status = ParcelHelper.createFromParcel(data, Status.CREATOR);
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
            } else if (code != 7) {
                if (code != 8) {
                    return false;
                }
                onSignInComplete(ParcelHelper.createFromParcel(data, SignInResponse.CREATOR));
            } else {
                Status status = ParcelHelper.createFromParcel(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelHelper.createFromParcel(data, GoogleSignInAccount.CREATOR);
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
            }
        } else {
            ConnectionResult connectionResult = ParcelHelper.createFromParcel(data, ConnectionResult.CREATOR);
            AuthAccountResult authResult = ParcelHelper.createFromParcel(data, AuthAccountResult.CREATOR);
            SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
        }
        // Every accepted code gets the no-exception reply header.
        reply.writeNoException();
        return true;
    }
}
