/*
 * Wraps a ResourceReleaser as a Callable whose call passes it to the static
 * ResourceReleaser.release.
 */
package app.core;

import java.util.concurrent.Callable;

public class CleanupTask implements Callable<Object> {

    public final ResourceReleaser target;

    public CleanupTask(ResourceReleaser releaser) {
        this.target = releaser;
    }

    @Override
    public Object call() {
        ResourceReleaser.release(this.target);
        // Callable must return a value, so null stands for no result.
        return null;
    }
}
