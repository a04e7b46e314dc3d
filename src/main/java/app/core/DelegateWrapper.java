/*
 * Holds a ResultSource, exposing it as a ResultListener through one final field.
 */
package app.core;

public final class DelegateWrapper implements ResultListener {
    public final ResultSource source;

    public DelegateWrapper(ResultSource source) {
        this.source = source;
    }
}
