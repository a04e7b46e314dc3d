/*
 * Handles taps on a PhotoAttacher. A double tap steps the zoom from below medium to medium, from
 * medium to maximum and from maximum or above back to minimum, centred on the tap point. A
 * confirmed single tap inside the displayed image finishes the host activity; outside it triggers
 * onOutsideTap.
 */
package app.core;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ZoomGestureListener implements GestureDetector.OnDoubleTapListener {

    public PhotoAttacher attacher;

    public ZoomGestureListener(PhotoAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (attacher == null) {
            return false;
        }
        try {
            float scale = this.attacher.getScale();
            float x = ev.getX();
            float y = ev.getY();
            // Example with minimum 1, medium 2 and maximum 3: scale 1.5 goes to 2, scale 2.5 to 3
            // and scale 3 back to 1.
            if (scale < this.attacher.mediumScale) {
                this.attacher.setScale(this.attacher.mediumScale, x, y, true);
            } else if (scale >= this.attacher.mediumScale && scale < this.attacher.maximumScale) {
                this.attacher.setScale(this.attacher.maximumScale, x, y, true);
            } else {
                this.attacher.setScale(this.attacher.minimumScale, x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (attacher == null) {
            return false;
        }
        this.attacher.handleSingleTap();
        // A tap inside the image finishes the activity and returns at once; an outside tap calls
        // onOutsideTap and then still reaches notifyViewTap, and a null rect skips both checks.
        if (this.attacher.tapListener != null) {
            RectF rect = this.attacher.getDisplayRect();
            if (rect != null) {
                if (rect.contains(e.getX(), e.getY())) {
                    this.attacher.tapListener.host.activity.finish();
                    return true;
                }
                this.attacher.tapListener.onOutsideTap();
            }
        }
        this.attacher.notifyViewTap();
        return false;
    }
}
