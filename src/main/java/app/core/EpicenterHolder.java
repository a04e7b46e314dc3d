/*
 * Supplies a transition epicenter by returning the rect given at construction on every
 * onGetEpicenter call, whatever transition asks.
 */
package app.core;

import android.graphics.Rect;
import android.transition.Transition;

/*
Epicenter callback that always returns a fixed rect.
*/
public class EpicenterHolder extends Transition.EpicenterCallback {
    /**
     * Returned by reference, so later changes to this Rect show up in the epicenter.
     */
    public final Rect epicenter;

    public EpicenterHolder(TransitionImpl track, Rect epicenter) {
        this.epicenter = epicenter;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        return epicenter;
    }
}
