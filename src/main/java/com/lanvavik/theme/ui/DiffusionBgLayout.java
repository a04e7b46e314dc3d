package com.lanvavik.theme.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.core.DiffusionAnimatorListener;

// Background that spreads a fading circle from its centre, repeating while the animation runs.
public class DiffusionBgLayout extends View {
    public float animProgress;
    public float maxRadius;
    public ValueAnimator animator;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DiffusionBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public static void setAnimProgress(DiffusionBgLayout layout, float progress) {
        layout.animProgress = progress;
    }

    public static void setMaxRadius(DiffusionBgLayout layout, float radius) {
        layout.maxRadius = radius;
    }

    public void startAnimation(int repeatCount) {
        cancelAnimation();
        maxRadius = (float) Math.hypot(getWidth(), getHeight()) / 2f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000L);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new DiffusionAnimatorListener(this));
        animator.start();
    }

    // Redraws the circle at the animated progress.
    static final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final DiffusionBgLayout layout;

        public ProgressUpdateListener(DiffusionBgLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator a) {
            layout.animProgress = (Float) a.getAnimatedValue();
            layout.invalidate();
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maxRadius > 0f) {
            paint.setAlpha((int) (60 * (1f - animProgress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * animProgress, paint);
        }
    }
}
