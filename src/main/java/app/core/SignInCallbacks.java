package app.core;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
    void onSignInComplete(SignInResponse response);
}
