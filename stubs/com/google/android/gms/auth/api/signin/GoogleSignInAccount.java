// Stand-in for Google Sign-In's GoogleSignInAccount: not the real library; members written from this app's callers.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new GoogleSignInAccountCreator();

    static final class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {
        public GoogleSignInAccount createFromParcel(Parcel p) {
            return new GoogleSignInAccount();
        }

        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
