/*
 * Draws eight dots spaced evenly on a circle and animates each dot's size and opacity in a
 * staggered loop, giving a travelling pulse. start fills the inherited animators list with two
 * looping animators per dot, and their listeners write into scales and mAlpha, which draw reads
 * for dot i.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class SpinnerDrawable extends IndicatorDrawable {

    /**
     * Entry i belongs to dot i; all dots start at full size and fully opaque.
     */
    public float[] scales = {
        1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f
    };

    public int mAlpha[] = {
        255, 255, 255, 255, 255, 255, 255, 255
    };

    public PointF dotCenter;

    public SpinnerDrawable() {
        dotCenter = new PointF();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Integer division: a width of 100 gives a radius of 10, and the dot centres then sit 40
        // from the middle.
        float radius = getWidth() / 10;
        for (int i = 0; i < 8; i++) {
            canvas.save();
            int width = getWidth();
            int height = getHeight();
            // distance of each dot's centre from the middle: half the width minus the dot radius
            float translationX = getWidth() / 2 - radius;
            // Each step is 45 degrees; dot 0 sits at the right, and because screen y grows
            // downward the dots advance clockwise.
            double angle = i * (Math.PI / 4);
            dotCenter.set((float) (width / 2 + translationX * Math.cos(angle)), (float) (height / 2 + translationX * Math.sin(angle)));
            // Translating before scaling makes each dot shrink around its own centre rather than
            // around the canvas origin.
            canvas.translate(dotCenter.x, dotCenter.y);
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(mAlpha[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        // Clearing first keeps a second start from piling up duplicate animators.
        animators.clear();

        // Entry i staggers dot i: dots 0 to 6 start 120 ms apart, and dot 7 starts at 780 ms.
        int[] delays = new int[]{0, 120, 240, 360, 480, 600, 720, 780, 840};

        for (int i = 0; i < 8; i++) {
            final int index = i;
            // Over each 1000 ms cycle the scale goes 1 to 0.4 and back, while the alpha below goes
            // 255 to 77 and back.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.4f, 1);
            scaleAnim.setDuration(1000);

            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);

            scaleAnim.addUpdateListener(new ScaleUpdateListener(this, index));
            animators.add(scaleAnim);


            ValueAnimator animator = ValueAnimator.ofInt(255, 77, 255);

            animator.setDuration(1000);

            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setStartDelay(delays[i]);

            animator.addUpdateListener(new AlphaUpdateListener(this, index));

            animators.add(animator);
        }
    }
}
