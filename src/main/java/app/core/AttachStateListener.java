/*
 * Removes the owner's global layout listener from its view tree observer when the watched view
 * detaches, then unregisters itself, so it acts on the first detach only.
 */
package app.core;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final GlobalLayoutHelper owner;

    public AttachStateListener(GlobalLayoutHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (GlobalLayoutHelper.getObserver(owner) != null) {
            // An observer that is no longer alive cannot remove listeners, so the detaching view's
            // current observer replaces it first.
            if (!GlobalLayoutHelper.getObserver(owner).isAlive()) {
                GlobalLayoutHelper.setObserver(owner, view.getViewTreeObserver());
            }
            GlobalLayoutHelper.getObserver(owner).removeGlobalOnLayoutListener(
                    GlobalLayoutHelper.getListener(owner)
            );
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
