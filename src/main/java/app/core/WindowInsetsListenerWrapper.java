/*
 * Adapts a compat insets callback to the platform listener by wrapping the incoming insets,
 * passing them to onApply and unwrapping the result.
 */
package app.core;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final WindowInsetsCallback listener;

    public WindowInsetsListenerWrapper(WindowInsetsCallback listener) {
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        InsetsCompat inset = InsetsCompat.wrap(insets);
        // The listener must also implement WindowInsetsHandler, or this cast throws
        // ClassCastException.
        inset = ((WindowInsetsHandler) listener).onApply(v, inset);
        return (WindowInsets) InsetsCompat.unwrap(inset);
    }
}
