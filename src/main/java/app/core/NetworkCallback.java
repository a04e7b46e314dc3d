/*
 * When a network becomes available, it runs the framework handler and then sends a NETWORK_CHANGED
 * tick through EventHub.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        EventHub.sendTick(SyncTrigger.NETWORK_CHANGED);
    }
}
