/*
 * Pair whose final fields keep one PrimaryValue and one SecondaryValue set at construction.
 */
package app.core;

public final class DualHolder {
    public final PrimaryValue		first;
    public final SecondaryValue	 second;

    public DualHolder(PrimaryValue first, SecondaryValue second) {
        this.first	= first;
        this.second   = second;
    }
}
