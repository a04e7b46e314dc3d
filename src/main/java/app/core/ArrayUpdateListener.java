package app.core;

import android.animation.ValueAnimator;

public class ArrayUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpinnerDrawable target;
    public final int index;

    public ArrayUpdateListener(SpinnerDrawable target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        target.scales[index] = ((Float) animator.getAnimatedValue()).floatValue();
        target.onScalesChanged();
    }
}
