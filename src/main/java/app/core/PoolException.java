/*
 * Unchecked Android runtime exception carrying only a message string.
 */
package app.core;

import android.util.AndroidRuntimeException;

public final class PoolException extends AndroidRuntimeException {
    public PoolException(String name) {
    	super(name);
    }
}
