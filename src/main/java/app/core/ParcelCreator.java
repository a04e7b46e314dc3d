/*
 * Rebuilds ParcelData from a Parcel and allocates arrays of it.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator {
    public ParcelCreator() {
    }
    public Object createFromParcel(Parcel p) {
        return new ParcelData(p);
    }

    public Object[] newArray(int size) {
        // Array elements start null; callers fill them.
        return new ParcelData[size];
    }
}
