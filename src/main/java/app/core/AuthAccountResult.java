package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthAccountResult implements Parcelable {
    public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();

    static final class AuthAccountResultCreator implements Parcelable.Creator<AuthAccountResult> {
        public AuthAccountResult createFromParcel(Parcel parcel) {
            return new AuthAccountResult();
        }

        public AuthAccountResult[] newArray(int size) {
            return new AuthAccountResult[size];
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
