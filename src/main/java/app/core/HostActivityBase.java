/*
 * Stores the host activity, once as an Activity and once as a Context, plus the activity's
 * handler, passing each to Analytics.checkNotNull first, and creates a fragment registry for each
 * instance.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public abstract class HostActivityBase<E> extends HostContainer {
    public final Activity activity;
    public final Context context;
    public final Handler mainHandler;
    public final FragmentRegistry fragmentManager = new FragmentRegistry();

    public HostActivityBase(HostActivity activity) {
        super();
        Handler handler = activity.handler;
        Analytics.checkNotNull(activity, "context == null");
        this.activity = activity;
        this.context = activity;
        Analytics.checkNotNull(handler, "handler == null");
        this.mainHandler = handler;
    }
}
