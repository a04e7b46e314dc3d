/*
 * Factory that builds a LoaderManagerImpl from an owner that is both a BaseConfig and a Provider,
 * passing owner.create().
 */
package app.core;

import android.support.v4.app.LoaderManagerImpl;

public abstract class LoaderManager {
    public static <T extends BaseConfig & Provider> LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.create());
    }

}
