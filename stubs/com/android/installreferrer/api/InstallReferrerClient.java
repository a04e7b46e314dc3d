// Stand-in for Google's Play Install Referrer library: not the real library; members written from this app's callers.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/** Answers with the details the referrer service was given until the connection is ended. */
public class InstallReferrerClient {
    /** The referrer service's details for this install, given by whoever installs the service (a test); null: no service. */
    public static ReferrerDetails installed;

    private final ReferrerDetails details;
    private boolean connected = true;

    private InstallReferrerClient(ReferrerDetails details) {
        this.details = details;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Answers the listener on the main thread: OK (0) when the service has details, else SERVICE_UNAVAILABLE (1). */
    public void startConnection(InstallReferrerStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new SetupFinished(listener, details != null ? 0 : 1));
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

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient(installed);
        }
    }

    static class SetupFinished implements Runnable {
        private final InstallReferrerStateListener listener;
        private final int responseCode;

        SetupFinished(InstallReferrerStateListener listener, int responseCode) {
            this.listener = listener;
            this.responseCode = responseCode;
        }

        @Override
        public void run() {
            listener.onInstallReferrerSetupFinished(responseCode);
        }
    }
}
