/*
 * Holds no state; the constructor accepts five int values but stores none.
 */
package app.core;

public final class Bounds {
    public Bounds(int start, int end, int top, int bottom, int node) {
    }
}
