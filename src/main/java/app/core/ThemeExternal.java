package app.core;

import android.os.IBinder;
import android.os.IInterface;

public interface ThemeExternal extends IInterface {

    class Stub {
        public static class Proxy implements ThemeExternal {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }

    class ThemeExternalStub extends Stub {
        public static ThemeExternal asInterface(IBinder binder) {
            return binder == null ? null : new ThemeExternalProxy(binder);
        }

        public static class ThemeExternalProxy extends Stub.Proxy {
            public ThemeExternalProxy(IBinder remote) {
                super(remote);
            }
        }
    }
}
