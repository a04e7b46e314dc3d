package app.core;

import android.os.IInterface;

public interface CallbackHandle extends IInterface {
}
