/*
 * Draws and drives fast-scroll thumbs for a RecyclerView by registering itself as item decoration,
 * touch listener and scroll listener. setState moves between 0 (hidden), 1 (visible) and 2
 * (dragging), posting hideRunnable after 1500 ms in state 1 or 1200 ms after a drag ends. show and
 * the fade listeners keep a separate animationState and set the vertical drawables' alpha from
 * fadeAnimator. Touch hit tests use the thumb positions held in thumbCenterX/Y and
 * thumbWidth/Height.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ScrollbarDecoration extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {
    /**
     * Vertical thumb states: pressed while dragging, empty otherwise.
     */
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public RecyclerView recyclerView;
    public final StateListDrawable verticalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    /**
     * Compared with touch x as the right edge of the list when hit-testing the vertical thumb.
     */
    public int horizontalRange = 0;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    /**
     * Compared with touch y as the bottom edge when hit-testing the horizontal thumb.
     */
    public int verticalRange = 0;
    public boolean verticalVisible = false;
    public boolean horizontalVisible = false;
    public int scrollState = 0;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent: 1 when the horizontal thumb was hit, 2 for the
     * vertical one.
     */
    public int dragState = 0;
    public final int[] edgeBounds = new int[2];
    public final int[] scrollBounds = new int[2];

    /**
     * Animates opacity between 0 and 1; FadeUpdateListener maps the value to alpha 0 to 255.
     */
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
    public final int verticalMargin;
    public final int horizontalMargin;
    public int animationState = 0;
    public final Runnable hideRunnable = new FadeRunnable(this);
    public final RecyclerView.OnScrollListener scrollListener = new ScrollUpdater(this);
    public float lastTouchX;
    public float lastTouchY;

    public int thumbCenterX;
    public int thumbCenterY;

    public int thumbHeight;
    public int thumbWidth;

    public ScrollbarDecoration(RecyclerView recyclerView, StateListDrawable verticalThumb, Drawable verticalTrack, StateListDrawable horizontalThumb, Drawable horizontalTrack, int defaultWidth, int verticalMargin, int horizontalMargin) {
        this.verticalThumbDrawable = verticalThumb;
        this.verticalTrackDrawable = verticalTrack;
        this.horizontalThumbDrawable = horizontalThumb;
        this.horizontalTrackDrawable = horizontalTrack;
        // Each size is the larger of defaultWidth and the drawable's intrinsic width.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumb.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrack.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumb.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrack.getIntrinsicWidth());
        this.verticalMargin = verticalMargin;
        this.horizontalMargin = horizontalMargin;
        // Only the vertical drawables' alpha is managed here; the horizontal ones keep what they
        // were given.
        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        this.fadeAnimator.addListener(new FadeListener());
        this.fadeAnimator.addUpdateListener(new FadeUpdateListener());
        // Detaches every hook from any previous list before attaching item decoration, touch and
        // scroll listeners to the new one.
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                this.recyclerView.removeItemDecoration(this);
                this.recyclerView.removeOnItemTouchListener(this);
                this.recyclerView.removeOnScrollListener(this.scrollListener);
                this.cancelHide();
            }

            this.recyclerView = recyclerView;
            if (this.recyclerView != null) {
                this.recyclerView.addItemDecoration(this);
                this.recyclerView.addOnItemTouchListener(this);
                this.recyclerView.addOnScrollListener(this.scrollListener);
            }
        }
    }

    public void setState(int state) {
        // Entering drag shows the pressed thumb and cancels any pending hide, so the bar stays
        // visible while dragging.
        if ((state == 2) && (scrollState != 2)) {
            this.verticalThumbDrawable.setState(PRESSED_STATE_SET);
            cancelHide();
        }

        // State 0 only redraws; any other state starts the fade-in through show.
        if (state == 0) {
            this.recyclerView.invalidate();
        } else {
            show();
        }

        // Leaving drag restores the normal thumb and hides after 1200 ms; a call with state 1
        // reposts the 1500 ms hide, so each such call pushes the hide back.
        if ((this.scrollState == 2) && (state != 2)) {
            this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
            this.cancelHide();
            this.recyclerView.postDelayed(this.hideRunnable, 1200);
        } else if (state == 1) {
            this.cancelHide();
            this.recyclerView.postDelayed(this.hideRunnable, 1500);
        }

        // Stored last because the checks above compare the new state with the previous one.
        this.scrollState = state;
    }

    public boolean isPointOnVerticalThumb(float x, float y) {
        // In RTL layouts the vertical scrollbar sits on the left edge
        boolean onScrollbarEdge = ViewHelper.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_RTL
                ? x <= this.verticalThumbWidth / 2
                : x >= horizontalRange - verticalThumbWidth;
        if (onScrollbarEdge) {
            // Accepts y within half the thumb height of its centre: centre 300 and height 100
            // allow 250 to 350.
            if ((y >= thumbCenterY - thumbHeight / 2) && (y <= thumbCenterY + thumbHeight / 2)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int computeScrollOffset(float oldDragPosition, float newDragPosition, int[] bounds, int scrollRange, int scrollOffset, int viewLength) {
        // Maps finger travel across the bounds span onto the scrollable distance. Example: bounds
        // [100, 600], scrollRange 3000 and viewLength 1000 leave 2000 scrollable; dragging from
        // 200 to 250 gives 50/500*2000 = 200, which is returned if scrollOffset+200 stays in [0,
        // 2000), else 0.
        int boundsLength = bounds[1] - bounds[0];
        // An empty span would divide by zero, so no scroll is reported.
        if (boundsLength == 0) {
            return 0;
        } else {
            scrollRange -= viewLength;
            int delta = (int) ((newDragPosition - oldDragPosition) / boundsLength * scrollRange);
            scrollOffset += delta;
            return (scrollOffset >= scrollRange) || (scrollOffset < 0) ? 0 : delta;
        }
    }

    public final void cancelHide() {
        // Dropping the queued hideRunnable keeps the bar visible until another hide is posted.
        recyclerView.removeCallbacks(hideRunnable);
    }

    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public final boolean isLayoutRtl() {
        return ViewHelper.getLayoutDirection(this.recyclerView) == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isPointOnHorizontalThumb(float x, float y) {
        if ((y >= verticalRange - horizontalThumbHeight) && (x >= thumbCenterX - thumbWidth / 2) && (x <= thumbCenterX + thumbWidth / 2)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        // While visible, only an ACTION_DOWN on a thumb starts a drag, and the horizontal thumb
        // wins when both match; while dragging every event is intercepted, and in any other state
        // none is.
        if (scrollState == 1) {
            boolean onVertical = isPointOnVerticalThumb(event.getX(), event.getY());
            boolean onHorizontal = isPointOnHorizontalThumb(event.getX(), event.getY());
            if ((event.getAction() == MotionEvent.ACTION_DOWN) && (onVertical || onHorizontal)) {
                if (onHorizontal) {
                    dragState = 1;
                    lastTouchX = (int) event.getX();
                } else if (onVertical) {
                    dragState = 2;
                    lastTouchY = (int) event.getY();
                }

                setState(2);
                return true;
            } else {
                return false;
            }
        } else {
            return scrollState == 2;
        }
    }

    public void show() {
        // Only state 0 or 3 start a fade-in, from the current animated value so a partly faded bar
        // does not jump; a fade-in already running (1) or finished (2) is left alone.
        switch (animationState) {
            case 0:
                animationState = 1;
                fadeAnimator.setFloatValues(new float[]{((Float) fadeAnimator.getAnimatedValue()).floatValue(), 1.0F});
                fadeAnimator.setDuration(500);
                fadeAnimator.setStartDelay(0);
                fadeAnimator.start();
                break;
            case 3:
                // Cancelling first makes FadeListener skip the end callback of the interrupted
                // run.
                fadeAnimator.cancel();
                animationState = 1;
                fadeAnimator.setFloatValues(new float[]{((Float) fadeAnimator.getAnimatedValue()).floatValue(), 1.0F});
                fadeAnimator.setDuration(500);
                fadeAnimator.setStartDelay(0);
                fadeAnimator.start();
                break;
        }
    }

    private class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            // Example: value 0.5 gives alpha 127 on both vertical drawables, followed by a redraw.
            int alpha = (int) (255.0F * ((Float) animator.getAnimatedValue()).floatValue());
            ScrollbarDecoration.this.verticalThumbDrawable.setAlpha(alpha);
            ScrollbarDecoration.this.verticalTrackDrawable.setAlpha(alpha);
            ScrollbarDecoration.this.recyclerView.invalidate();
        }

        public FadeUpdateListener() {
        }
    }

    private class FadeListener extends AnimatorListenerAdapter {
        /**
         * Set by onAnimationCancel so that the end callback after a cancel is ignored once, then
         * cleared.
         */
        public boolean canceled = false;

        @Override
        public void onAnimationEnd(Animator animator) {
            // Ending at 0 means a fade-out finished, so the bar goes back to animation state 0 and
            // scroll state 0; any other end value leaves it fully shown in state 2.
            if (canceled) {
                canceled = false;
            } else if (((Float) fadeAnimator.getAnimatedValue()).floatValue() == 0.0F) {
                animationState = 0;
                setState(0);
            } else {
                animationState = 2;
                ScrollbarDecoration.this.recyclerView.invalidate();
            }

        }

        public FadeListener() {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            canceled = true;
        }
    }
}
