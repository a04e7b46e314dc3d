/*
 * Concrete SwipeHelper that only forwards its axis to the superclass.
 */
package app.core;

public class SwipeHelperImpl extends SwipeHelper {
    public SwipeHelperImpl(int axis) {
        super(axis);
    }
}
