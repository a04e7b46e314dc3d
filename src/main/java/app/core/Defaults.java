/*
 * Exposes one shared DefaultsImpl, created when the interface is initialized.
 */
package app.core;

public interface Defaults {
    public static Defaults instance = new DefaultsImpl();

}
