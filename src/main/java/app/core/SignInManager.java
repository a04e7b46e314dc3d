package app.core;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Set;

public class SignInManager {
    public final HashMap<Object, OnSignInHandler> callbacks = new HashMap<>();

    public static HashMap<Object, OnSignInHandler> getCallbacks(SignInManager owner) {
        return owner.callbacks;
    }

    public interface OnSignInHandler {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Connection {
        public SignInManager owner;
        public Object callbackId;
        public Api.Client client;
        public SignInCallbacks callbacks;
        public Set<Scope> scopes;
        public boolean signInRequested;
    }
}
