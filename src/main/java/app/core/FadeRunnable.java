/*
 * Hides the owner's fade when run. In state 1 or 2 it sets state 3 and animates the fade value
 * down to zero over 500 ms; any other state does nothing.
 */
package app.core;

public class FadeRunnable implements Runnable {
    public final ScrollbarDecoration owner;

    public FadeRunnable(ScrollbarDecoration owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (owner.animationState) {
            case 1:
                // Cancel the running animation, then hide
                owner.fadeAnimator.cancel();
                // Intentionally fall through
            case 2:
                // Start hiding
                owner.animationState = 3;
                // Starting from the current animated value prevents a jump when a running
                // animation is cut short; the cast requires the animator's value to be a Float.
                owner.fadeAnimator.setFloatValues((Float) owner.fadeAnimator.getAnimatedValue(), 0f);
                owner.fadeAnimator.setDuration(500);
                owner.fadeAnimator.start();
                break;
        }
    }
}
