/*
 * Carries a Bundle and a FeatureEntry array across a Parcel, writing them as numbered fields
 * inside one header that is closed last.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends ParcelableBase {
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
    public Bundle bundle;
    public FeatureEntry[] features;

    /**
     * Leaves both fields null.
     */
    public ResultParcel() {

    }

    public ResultParcel(Bundle bundle, FeatureEntry[] features) {
        this.bundle = bundle;
        this.features = features;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = Analytics.beginHeader(parcel);
        Bundle bundle = this.bundle;
        // A null bundle writes no field 1 at all rather than an empty entry.
        if (bundle != null) {
            int fieldStart = Analytics.beginField(parcel, 1);
            parcel.writeBundle(bundle);
            Analytics.finish(parcel, fieldStart);
        }
        Analytics.writeTypedArray(parcel, 2, this.features, flags, false);
        Analytics.finish(parcel, header);
    }
}
