/*
 * Abstract contract that concrete managers fill in; it keeps no state or logic of its own, so
 * restore, saved-state checks, destroyed checks and diagnostic dumps all come from subclasses.
 */
package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.List;

public abstract class FragmentManagerBase {

    public interface BackStackListener {
        /**
         * Called whenever the contents of the back stack change.
         */
        public void onBackStackChanged();
    }

    /**
     * Declares no methods, so it serves only as a marker type.
     */
    public interface StateListener {
    }

    public abstract static class SavedState {
    }

    public abstract TransactionStore getTransactionStore();

    public abstract void dispatchRestore(int id, int flags);

    public abstract boolean isStateSaved();

    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract boolean isDestroyed();

    public abstract List<Response> getFragments();
}
