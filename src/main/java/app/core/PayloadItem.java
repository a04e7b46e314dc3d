package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class PayloadItem implements Parcelable {
    public static final Parcelable.Creator CREATOR = new SignInResultCreator();
    public final int version;
    public final Account account;
    public final int code;
    public final GoogleSignInAccount signInAccount;

    public PayloadItem(int version, Account account, int code, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.code = code;
        this.signInAccount = signInAccount;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = Analytics.beginHeader(parcel);
        ParcelPayload.writeInt(parcel, 1, version);
        ParcelPayload.writeField(parcel, 2, account, flags);
        ParcelPayload.writeInt(parcel, 3, code);
        ParcelPayload.writeField(parcel, 4, signInAccount, flags);
        Analytics.finish(parcel, header);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
