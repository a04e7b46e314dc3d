/*
 * Marker extending IInterface for Binder-backed interfaces; it declares no further methods.
 */
package app.core;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
