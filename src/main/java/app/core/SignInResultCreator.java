/*
 * Rebuilds a PayloadItem from a parcel section whose end position comes from Analytics.readHeader.
 * The low 16 bits of each field header select the field: 1 version, 2 Account, 3 code, 4
 * GoogleSignInAccount. Other ids are skipped, and fields that never appear stay 0 or null;
 * finishHeader is then called with the end position.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = Analytics.readHeader(parcel);
    int version = 0;
    Account account = null;
    int code = 0;
    GoogleSignInAccount signInAccount = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      int fieldId = header & 0xffff;
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              Analytics.skipField(parcel, header);
            } else {
              signInAccount = Analytics.readParcelableValue(parcel, header, GoogleSignInAccount.CREATOR);
            }
          } else {
            code = Analytics.readIntValue(parcel, header);
          }
        } else {
          account = Analytics.readParcelableValue(parcel, header, Account.CREATOR);
        }
      } else {
        version = Analytics.readIntValue(parcel, header);
      }
    }

    Analytics.finishHeader(parcel, end);
    return new PayloadItem(version, account, code, signInAccount);
  }

  @Override
  public final Object[] newArray(int size) {
	   // The array is typed PayloadItem to match what createFromParcel returns.
	   return new PayloadItem[size];
  }
}
