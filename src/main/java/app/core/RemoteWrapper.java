/*
 * Presents a raw IBinder as an IInterface by returning it from asBinder; the descriptor string is
 * stored but not read here.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteWrapper implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteWrapper(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
