/*
 * Holds a tag, level and two flags for one kind of report and hands each report to a background
 * executor as a ReportTask. report does nothing unless the app context, the report config and the
 * container's channel are all set.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("LongLogTag")
public class ReportEntry {
    public String tag;
    public int level;
    public boolean flagA;
    public boolean flagB;

    public ReportEntry(String tag, int level, boolean flagA, boolean flagB) {
        this.tag = tag;
        this.level = level;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    public final void report(final int type, Bundle extra, final int identifier) {
        if (AppGlobals.context != null
                && ReportConfig.instance != null
                && AppContainer.Holder.INSTANCE.channel != null) {
            // The Bundle is cloned, a shallow copy, so later changes the caller makes to its own
            // Bundle do not reach the queued task.
            Bundle bundle = (extra != null ? (Bundle) extra.clone() : null);
            // The timestamp is taken at call time, not when the task later runs.
            final long time = System.currentTimeMillis();
            TaskExecutor.getInstance().execute(new ReportTask(this, type, bundle, identifier, time));
        }
    }
}
