/*
 * Callback contract for deciding on task requests and whether a component and tag are allowed.
 */
package app.core;

import android.content.ComponentName;

import com.google.android.gms.gcm.Task;

public interface TaskCallback {
    public boolean onTaskRequested(Task task);

    public boolean isAllowed(ComponentName cn, String tag);
}
