// Stand-in for Google's Play Install Referrer library: not the real library; members written from this app's callers.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
