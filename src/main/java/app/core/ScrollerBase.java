/*
 * Implements ScrollerProxy by forwarding position, fling and finish calls to one OverScroller
 * created from the given context, so every value reported comes from that scroller's state.
 */
package app.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

/**
 * OverScroller exists only from API level 9, which this annotation declares.
 */
@TargetApi(9)
public abstract class ScrollerBase extends ScrollerProxy {
    public boolean flag = false;
    public final OverScroller scroller;

    public ScrollerBase(Context context) {
        super();
        this.scroller = new OverScroller(context);
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {
        // overX and overY are how far the fling may run past the min and max bounds.
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX,
                overY);
    }

    @Override
    public void forceFinished(boolean finished) {
        this.scroller.forceFinished(finished);
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }
}
