package app.core;

import android.view.View;

// Turns a page about its centre as it leaves: axis 1 turns about the vertical axis, 0 about the horizontal one.
public class SwipeHelper {
    public final int axis;

    public SwipeHelper(int axis) {
        this.axis = axis;
    }

    public void resetView(View view) {
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    public void move(View view, float fraction, float width, float height) {
        view.setPivotX(width / 2f);
        view.setPivotY(height / 2f);
        float scale = 1f - 0.15f * Math.abs(fraction);
        view.setScaleX(scale);
        view.setScaleY(scale);
        if (axis == 1) {
            view.setRotationY(-30f * fraction);
        } else {
            view.setRotationX(30f * fraction);
        }
    }
}
