/*
 * Copies each animation frame's float into the slot of a SpinnerDrawable's scales array chosen by
 * index, then tells the drawable that its scales changed.
 */
package app.core;

import android.animation.ValueAnimator;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable target;
    public final int index;

    public ScaleUpdateListener(SpinnerDrawable target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        target.scales[index] = ((Float) animator.getAnimatedValue()).floatValue();
        target.onScalesChanged();
    }
}
