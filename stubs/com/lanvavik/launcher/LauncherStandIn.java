// Stand-in for the lanvavik launcher's theme service (com.lanvavik.launcher, another program): not the real
// launcher; it answers the ThemeExternal protocol as ThemeClient and ThemeDetailActivity call it.
package com.lanvavik.launcher;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class LauncherStandIn extends Binder {
    public static final String DESCRIPTOR = "com.lanvavik.theme.ThemeExternal";

    // set by whoever installs it
    public int version;
    public boolean appliesDirectly = true;
    public boolean acceptsRequest = true;
    public boolean acceptsConfig = true;

    // what it was sent
    public final List<Integer> codes = new ArrayList<>();
    public String applied;

    public LauncherStandIn(int version) {
        this.version = version;
    }

    @Override
    protected synchronized boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code < 1 || code > 6) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        codes.add(code);
        reply.writeNoException();
        switch (code) {
            case 1:
                reply.writeInt(version);
                break;
            case 2:
                reply.writeInt(acceptsRequest ? 1 : 0);
                break;
            case 3:
                reply.writeString(applied);
                break;
            case 4:
                reply.writeInt(appliesDirectly ? 1 : 0);
                break;
            default:
                String config = data.readString();
                boolean accepted = acceptsConfig && config != null;
                if (accepted) {
                    applied = config;
                }
                reply.writeInt(accepted ? 1 : 0);
        }
        return true;
    }
}
