package app.core;

import android.animation.ValueAnimator;
import android.view.View;

import com.lanvavik.theme.ui.ThemeDetailActivity;

public class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public View view;
    public SpinnerDrawable spinner;
    public int index;

    public AlphaUpdateListener(ThemeDetailActivity activity, View view) {
        this.view = view;
    }

    public AlphaUpdateListener(SpinnerDrawable spinner, int index) {
        this.spinner = spinner;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (view != null) {
            view.setAlpha((Float) animator.getAnimatedValue());
        } else {
            spinner.mAlpha[index] = (Integer) animator.getAnimatedValue();
            spinner.onScalesChanged();
        }
    }
}
