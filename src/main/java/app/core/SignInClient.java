package app.core;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public interface SignInClient extends Api.Client {
    void connect(SignInCallbacks callbacks, Set<Scope> scopes);
}
