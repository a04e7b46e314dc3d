package app.core;

import android.view.ViewTreeObserver;

public class GlobalLayoutHelper {
    public ViewTreeObserver observer;
    public ViewTreeObserver.OnGlobalLayoutListener listener;

    public static ViewTreeObserver getObserver(GlobalLayoutHelper owner) {
        return owner.observer;
    }

    public static void setObserver(GlobalLayoutHelper owner, ViewTreeObserver observer) {
        owner.observer = observer;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getListener(GlobalLayoutHelper owner) {
        return owner.listener;
    }
}
