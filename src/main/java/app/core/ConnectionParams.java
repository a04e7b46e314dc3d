package app.core;

import android.os.Parcelable;

public interface ConnectionParams extends Parcelable {
}
