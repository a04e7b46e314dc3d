package app.core;

import android.os.Parcel;
import android.view.View;

public class ParcelState extends View.BaseSavedState {
    public ParcelState(Parcel source, byte unused) {
        super(source);
    }
}
