/*
 * ClassCastException subtype that only passes its message to the parent constructor.
 */
package app.core;

public class CastException extends ClassCastException {
    public CastException(String str) {
        super(str);
    }
}
