/*
 * Final Dispatcher.Callback implementation that declares no members of its own.
 */
package app.core;

public final class NoOpCallback implements Dispatcher.Callback {
}
