package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    String DESCRIPTOR = "app.core.RemoteService";

    abstract class Stub extends Binder implements RemoteService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : new Proxy(binder);
        }
    }

    final class Proxy extends RemoteWrapper implements RemoteService {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
