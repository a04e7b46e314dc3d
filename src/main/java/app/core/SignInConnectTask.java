package app.core;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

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
            this.connection.signInRequested = true;
            Api.Client client = this.connection.client;
            if (client.isConnected()) {
                if (this.connection.signInRequested && this.connection.callbacks != null) {
                    ((SignInClient) client).connect(this.connection.callbacks, this.connection.scopes);
                }
            } else {
                SignInClient signInClient = (SignInClient) connection.client;
                try {
                    Set<Scope> noScopes = Collections.emptySet();
                    signInClient.connect(null, noScopes);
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
