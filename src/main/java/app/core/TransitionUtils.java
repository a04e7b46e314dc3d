package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Map;

public final class TransitionUtils {
    public static final class ContainerTransition {
        public View root;
        public boolean isPop;
        public ArrayList<String> sourceNames;
        public ArrayList<String> targetNames;
    }

    public static HashArrayMap<String, View> collectSharedElements(TransitionImpl impl,
            HashArrayMap<String, String> nameOverrides, Object transition, ContainerTransition c) {
        if (nameOverrides.isEmpty() || transition == null || c.root == null) {
            nameOverrides.clear();
            return null;
        }
        HashArrayMap<String, View> views = new HashArrayMap<>();
        findNamedViews(views, c.root);
        ArrayList<String> names = c.isPop ? c.sourceNames : c.targetNames;
        if (names != null) {
            views.keySet().retainAll(names);
        }
        nameOverrides.values().retainAll(views.keySet());
        return views;
    }

    // Tells the shared-element callback of the fragment that comes in (or, popping, goes out)
    // that the transition starts or ends; a Response carries no such callback, so nothing is told.
    public static void notifySharedElements(Response in, Response out, boolean isPop,
            HashArrayMap<String, View> views, boolean isStart) {
    }

    public static View findEpicenterView(HashArrayMap<String, View> views, ContainerTransition c,
            Object transition, boolean isPop) {
        if (transition == null || views == null || c.sourceNames == null || c.sourceNames.isEmpty()) {
            return null;
        }
        return views.get(isPop ? c.sourceNames.get(0) : c.targetNames.get(0));
    }

    private static void findNamedViews(Map<String, View> views, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getTransitionName() != null) {
            views.put(view.getTransitionName(), view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findNamedViews(views, group.getChildAt(i));
            }
        }
    }
}
