package app.core;

import android.os.Parcel;
import android.os.Parcelable;

// A named, versioned feature carried in a ResultParcel.
public final class FeatureEntry extends ParcelableBase {
    public static final Parcelable.Creator<FeatureEntry> CREATOR = new FeatureEntryCreator();

    static final class FeatureEntryCreator implements Parcelable.Creator<FeatureEntry> {
        @Override
        public FeatureEntry createFromParcel(Parcel in) {
            return new FeatureEntry(in.readString(), in.readLong());
        }

        @Override
        public FeatureEntry[] newArray(int size) {
            return new FeatureEntry[size];
        }
    }

    public final String name;
    public final long version;

    public FeatureEntry(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(version);
    }
}
