package app.core;

import android.support.v4.app.LoaderManagerImpl;

public abstract class LoaderFactory {
    public static <T extends BaseConfig & Provider> LoaderFactory create(T owner) {
        return new LoaderManagerImpl(owner, owner.create());
    }

}
