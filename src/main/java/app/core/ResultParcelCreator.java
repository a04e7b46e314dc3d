package app.core;

import android.os.Parcel;
import android.os.Parcelable;

// Reads a ResultParcel in the safe-parcel layout its writeToParcel writes: a header, then sized fields.
public final class ResultParcelCreator implements Parcelable.Creator<ResultParcel> {
    @Override
    public ResultParcel createFromParcel(Parcel in) {
        ResultParcel result = new ResultParcel();
        int end = Analytics.readHeader(in);
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int id = header & 0xFFFF;
            if (id == 1) {
                int fieldEnd = Analytics.readSize(in, header);
                fieldEnd += in.dataPosition();
                result.bundle = in.readBundle(getClass().getClassLoader());
                in.setDataPosition(fieldEnd);
            } else if (id == 2) {
                int fieldEnd = Analytics.readSize(in, header);
                fieldEnd += in.dataPosition();
                FeatureEntry[] features = new FeatureEntry[in.readInt()];
                for (int i = 0; i < features.length; i++) {
                    if (in.readInt() != 0) {
                        int size = in.readInt();
                        int start = in.dataPosition();
                        features[i] = FeatureEntry.CREATOR.createFromParcel(in);
                        in.setDataPosition(start + size);
                    }
                }
                result.features = features;
                in.setDataPosition(fieldEnd);
            } else {
                Analytics.skipField(in, header);
            }
        }
        Analytics.finishRead(in, end);
        return result;
    }

    @Override
    public ResultParcel[] newArray(int size) {
        return new ResultParcel[size];
    }
}
