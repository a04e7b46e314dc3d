package app.core;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class PhotoAttacher {
    public final ImageView imageView;
    public final Matrix matrix = new Matrix();
    public float minimumScale = 1.0f;
    public float mediumScale = 1.75f;
    public float maximumScale = 3.0f;
    public PreviewTapListener tapListener;
    public View.OnClickListener viewTapListener;

    public PhotoAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public float getScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public void setScale(float scale, float x, float y, boolean animate) {
        if (!animate) {
            applyScale(scale, x, y);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.addUpdateListener(new ScaleUpdateListener(this, x, y));
        animator.start();
    }

    // Applies the animated scale around (x, y).
    static final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public final PhotoAttacher attacher;
        public final float x;
        public final float y;

        public ScaleUpdateListener(PhotoAttacher attacher, float x, float y) {
            this.attacher = attacher;
            this.x = x;
            this.y = y;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            attacher.applyScale((Float) animation.getAnimatedValue(), x, y);
        }
    }

    private void applyScale(float scale, float x, float y) {
        float factor = scale / getScale();
        matrix.postScale(factor, factor, x, y);
        imageView.setImageMatrix(matrix);
    }

    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    public void handleSingleTap() {
        imageView.performClick();
    }

    public void notifyViewTap() {
        if (viewTapListener != null) {
            viewTapListener.onClick(imageView);
        }
    }
}
