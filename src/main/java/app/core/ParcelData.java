package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelData implements Parcelable {
    public final byte[] data;

    public ParcelData(Parcel parcel) {
        this.data = parcel.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
