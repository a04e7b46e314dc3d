package app.core;

public interface SignInCallbacksImpl extends SignInCallbacks {
}
