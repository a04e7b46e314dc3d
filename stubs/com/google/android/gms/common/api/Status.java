// Stand-in for Google Play services' Status: not the real library; members written from this app's callers.
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    static final class StatusCreator implements Parcelable.Creator<Status> {
        public Status createFromParcel(Parcel p) {
            return new Status(p.readInt(), p.readString());
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    }

    public final int b_3;
    public final String a_4;

    public Status(int statusCode, String message) {
        this.b_3 = statusCode;
        this.a_4 = message;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(b_3);
        p.writeString(a_4);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
