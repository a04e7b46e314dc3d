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

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.statusMessage = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(statusCode);
        p.writeString(statusMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
