package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload implements Parcelable {
    public final int version;
    public final PayloadItem item;

    public ParcelPayload(int version, PayloadItem item) {
        this.version = version;
        this.item = item;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = Analytics.beginHeader(parcel);
        writeInt(parcel, 1, version);
        writeField(parcel, 2, item, flags);
        Analytics.finish(parcel, header);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        int start = Analytics.beginField(parcel, id);
        parcel.writeInt(value);
        Analytics.finish(parcel, start);
    }

    public static void writeField(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = Analytics.beginField(parcel, id);
            value.writeToParcel(parcel, flags);
            Analytics.finish(parcel, start);
        }
    }
}
