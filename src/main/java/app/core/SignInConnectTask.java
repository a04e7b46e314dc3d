/*
 * Handles a ConnectionResult for a SignInManager.Connection. On success it marks sign-in as
 * requested and connects the SignInClient, using stored callbacks and scopes if already connected,
 * otherwise none. Failures go to the OnSignInHandler found by owner and callbackId.
 */
package app.core;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

public final class SignInConnectTask implements Runnable {

    public final SignInManager.Connection connection;
    public final ConnectionResult result;

    public SignInConnectTask(SignInManager.Connection connection, ConnectionResult result) {
        this.connection = connection;
        this.result = result;
    }

    @Override
    public final void run() {
        if (result.isSuccess()) {
            // The flag is set before the test below, so that test depends only on callbacks being
            // non-null.
            this.connection.signInRequested = true;
            Api.Client client = this.connection.client;
            if (client.isConnected()) {
                if (this.connection.signInRequested && this.connection.callbacks != null) {
                    ((SignInClient) client).connect(this.connection.callbacks, this.connection.scopes);
                }
            } else {
                SignInClient signInClient = (SignInClient) connection.client;
                try {
                    // If this throws a SecurityException, the handler receives a new
                    // ConnectionResult with code 10.
                    signInClient.connect(null, Collections.emptySet());
                } catch (SecurityException e) {
                    ((SignInManager.OnSignInHandler) SignInManager.getCallbacks(connection.owner)
                            .get(connection.callbackId))
                            .onConnectionFailed(new ConnectionResult(10, null, null));
                }
            }
        } else {
            ((SignInManager.OnSignInHandler) SignInManager.getCallbacks(connection.owner)
                    .get(connection.callbackId))
                    .onConnectionFailed(result);
        }
    }
}
