// Stand-in for Google Play services' ConnectionResult: not the real library; members written from this app's callers.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult implements Parcelable {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    static final class ConnectionResultCreator implements Parcelable.Creator<ConnectionResult> {
        public ConnectionResult createFromParcel(Parcel p) {
            return new ConnectionResult(p.readInt(), p.readParcelable(PendingIntent.class.getClassLoader()), p.readString());
        }

        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    }

    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionResult(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(statusCode);
        p.writeParcelable(resolution, flags);
        p.writeString(message);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
