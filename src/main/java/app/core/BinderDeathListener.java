/*
 * Clears the shared binder state when the remote process dies, dropping the binder and every
 * listener under the shared lock.
 */
package app.core;

import android.os.IBinder;

public final class BinderDeathListener implements IBinder.DeathRecipient {


    @Override
    public final void binderDied() {
        synchronized (AidlBinder.lock) {
            AidlBinder.binder = null;
            AidlBinder.listeners.clear();
        }
    }
}
