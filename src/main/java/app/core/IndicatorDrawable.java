package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
    public final ArrayList<ValueAnimator> animators = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public abstract void draw(Canvas canvas, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        // the animators start() prepared run once the indicator is drawn
        for (ValueAnimator animator : animators) {
            if (!animator.isStarted()) {
                animator.start();
            }
        }
        draw(canvas, paint);
    }

    @Override
    public void stop() {
        for (ValueAnimator animator : animators) {
            animator.end();
        }
        animators.clear();
    }

    @Override
    public boolean isRunning() {
        for (ValueAnimator animator : animators) {
            if (animator.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public void onScalesChanged() {
        invalidateSelf();
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
