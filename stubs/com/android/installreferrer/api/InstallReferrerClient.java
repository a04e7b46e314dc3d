// Stand-in for Google's Play Install Referrer library: not the real library; members written from this app's callers.
package com.android.installreferrer.api;

import android.os.RemoteException;

/** Answers with the details it is given until the connection is ended. */
public class InstallReferrerClient {
    private final ReferrerDetails details;
    private boolean connected = true;

    public InstallReferrerClient(ReferrerDetails details) {
        this.details = details;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (!connected) {
            throw new RemoteException("connection ended");
        }
        return details;
    }

    public void endConnection() {
        connected = false;
    }
}
