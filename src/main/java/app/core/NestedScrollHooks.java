/*
 * Adds to NestedScrollParent a version of each nested-scroll callback that also takes an int type
 * argument supplied by the caller.
 */
package app.core;

import android.view.View;

public interface NestedScrollHooks extends NestedScrollParent {
    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

    void onStopNestedScroll(View target, int type);
}
