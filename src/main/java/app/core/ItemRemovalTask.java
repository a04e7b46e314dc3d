/*
 * Sends a batch of queued actions through the dispatcher in list order, then empties the batch and
 * removes it from the dispatcher's pending collection.
 */
package app.core;

import java.util.ArrayList;

public class ItemRemovalTask implements Runnable {
    public final ActionDispatcher owner;
    public final ArrayList items;

    public ItemRemovalTask(ActionDispatcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            owner.dispatch((ActionDispatcher.DispatchAction) item);
        }
        items.clear();
        owner.pending.remove(items);
    }
}
