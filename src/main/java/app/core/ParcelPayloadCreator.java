/*
 * Rebuilds a ParcelPayload from a parcel written as a header-bounded sequence of tagged fields,
 * using Analytics helpers to read each one.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayloadCreator implements Parcelable.Creator {
   public final Object createFromParcel(Parcel parcel) {
      int end = Analytics.readHeader(parcel);
      int intValue = 0;
      PayloadItem payloadItem = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each header give the field id: 1 is the int, 2 is the PayloadItem,
         // and any other is skipped. Fields that are absent keep 0 and null.
         switch(0xffff & header) {
         case 1:
            intValue = Analytics.readIntField(parcel, header);
            break;
         case 2:
            payloadItem = (PayloadItem)Analytics.readParcelable(parcel, header, PayloadItem.CREATOR);
            break;
         default:
            Analytics.skipUnknownField(parcel, header);
         }
      }

      Analytics.finishRead(parcel, end);
      return new ParcelPayload(intValue, payloadItem);
   }

   public final Object[] newArray(int size) {
      return new ParcelPayload[size];
   }
}
