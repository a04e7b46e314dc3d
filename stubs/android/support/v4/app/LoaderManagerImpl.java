// Stand-in for android.support.v4.app.LoaderManagerImpl: not the real library; members written from this app's callers.
package android.support.v4.app;

import java.util.Map;

import app.core.BaseConfig;
import app.core.LoaderManager;

public class LoaderManagerImpl extends LoaderManager {
    public LoaderManagerImpl(BaseConfig owner, Map<String, Object> loaders) {
    }
}
