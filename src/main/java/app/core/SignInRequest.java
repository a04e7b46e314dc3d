package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInRequest implements Parcelable {
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
