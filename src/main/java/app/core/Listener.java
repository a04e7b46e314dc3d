/*
 * An interface with no methods, adding no contract.
 */
package app.core;

public interface Listener {
}
