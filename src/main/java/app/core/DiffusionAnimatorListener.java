/*
 * Resets a diffusion background layout when its animator stops: ending zeroes the progress and
 * maximum radius and requests a redraw, and cancelling calls end() on the animator.
 */
package app.core;

import android.animation.Animator;

import com.lanvavik.theme.ui.DiffusionBgLayout;

public class DiffusionAnimatorListener implements Animator.AnimatorListener {

    public final DiffusionBgLayout diffusionLayout;

    public DiffusionAnimatorListener(DiffusionBgLayout diffusionLayout) {
        this.diffusionLayout = diffusionLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // Zeroing both values returns the layout to its idle state before the redraw below reads
        // them.
        DiffusionBgLayout.setAnimProgress(diffusionLayout, 0.0f);
        DiffusionBgLayout.setMaxRadius(diffusionLayout, 0.0f);

        // postInvalidate is used because it can be called from a thread other than the UI thread.
        diffusionLayout.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animator != null) {
            animator.end();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
