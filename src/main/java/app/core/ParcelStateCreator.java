/*
 * Parcelable creator that rebuilds ParcelState through its (Parcel, byte) constructor and
 * allocates ParcelState arrays of the requested size for the framework.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelStateCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      return new ParcelState(parcel, (byte)0);
   }

   public final Object[] newArray(int size) {
      return new ParcelState[size];
   }
}
