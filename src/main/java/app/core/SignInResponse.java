package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResponse implements Parcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    static final class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {
        public SignInResponse createFromParcel(Parcel parcel) {
            return new SignInResponse();
        }

        public SignInResponse[] newArray(int size) {
            return new SignInResponse[size];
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
