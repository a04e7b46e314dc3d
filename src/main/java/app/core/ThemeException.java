/*
 * Checked exception built with no detail, a message, or a wrapped cause.
 */
package app.core;

public class ThemeException extends Exception {
    public ThemeException() {
    }

    public ThemeException(String message) {
        super(message);
    }

    public ThemeException(Throwable cause) {
        super(cause);
    }
}
