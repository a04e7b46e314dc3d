package app.core;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TransitionImpl {
    public void swapTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            for (int i = 0; i < set.getTransitionCount(); i++) {
                swapTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
            return;
        }
        List<View> targets = transition.getTargets();
        if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
            for (View view : newTargets) {
                transition.addTarget(view);
            }
            for (int i = oldTargets.size() - 1; i >= 0; i--) {
                transition.removeTarget(oldTargets.get(i));
            }
        }
    }

    public void computeEpicenter(View view, Rect epicenter) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }
}
