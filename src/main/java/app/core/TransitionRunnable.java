/*
 * A deferred transition step that captures all its inputs at construction. When run, it collects
 * shared element views and adds them and the exit view to the target list. It then notifies the
 * enter and exit sets. If an enter transition exists, it swaps that transition's targets and
 * computes an epicenter.
 */
package app.core;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public final class TransitionRunnable implements Runnable {
    public final TransitionImpl helper;
    public final HashArrayMap sharedElements;
    public final Object enterTransition;
    public final TransitionUtils.ContainerTransition sharedElementNames;
    public final ArrayList transitionViews;
    public final View exitView;
    public final Response enterSet;
    public final Response exitSet;
    public final boolean isReverse;
    public final ArrayList enteringViews;
    public final Object overlayTransition;
    public final Rect epicenter;

    public TransitionRunnable(
            TransitionImpl helper,
            HashArrayMap sharedElements,
            Object enterTransition,
            TransitionUtils.ContainerTransition sharedElementNames,
            ArrayList transitionViews,
            View exitView,
            Response enterSet,
            Response exitSet,
            boolean isReverse,
            ArrayList enteringViews,
            Object overlayTransition,
            Rect epicenter) {
        this.helper = helper;
        this.sharedElements = sharedElements;
        this.enterTransition = enterTransition;
        this.sharedElementNames = sharedElementNames;
        this.transitionViews = transitionViews;
        this.exitView = exitView;
        this.enterSet = enterSet;
        this.exitSet = exitSet;
        this.isReverse = isReverse;
        this.enteringViews = enteringViews;
        this.overlayTransition = overlayTransition;
        this.epicenter = epicenter;
    }

    @Override
    public void run() {
        // When collection yields null, nothing is added to the target list, but the notification
        // below still runs with null.
        HashArrayMap<String, View> sharedViews = TransitionUtils.collectSharedElements(
                this.helper, this.sharedElements, this.enterTransition, this.sharedElementNames);
        if (sharedViews != null) {
            this.transitionViews.addAll(sharedViews.values());
            // The exit view is added only together with shared views, after all of them.
            this.transitionViews.add(this.exitView);
        }

        TransitionUtils.notifySharedElements(
                this.enterSet, this.exitSet, this.isReverse, sharedViews, false);
        if (this.enterTransition != null) {
            // Both the entering views and the accumulated transitionViews are passed, so the
            // helper swaps the enter transition's targets between the two lists.
            this.helper.swapTargets(
                    this.enterTransition, this.enteringViews, this.transitionViews);
            // The lookup uses the shared views just collected, which may be null, along with the
            // names, overlay transition and direction.
            View epicenterView = TransitionUtils.findEpicenterView(
                    sharedViews, this.sharedElementNames, this.overlayTransition, this.isReverse);
            if (epicenterView != null) {
                // The Rect given at construction is handed to the helper with the found view; when
                // no view is found, this step is skipped and the Rect is not passed on.
                this.helper.computeEpicenter(epicenterView, this.epicenter);
            }
        }
    }
}
