package app.core;

import android.content.Context;

// Holds the loader of this app's own theme (package mode), reloaded when the package changes.
public final class AppContainer2 extends ThemeComponents {
    public static final AppContainer2 INSTANCE = new AppContainer2();
    public ThemeResourceLoader loader;

    public static AppContainer2 getInstance() {
        return INSTANCE;
    }

    public synchronized ThemeLoaderBase getLoader() {
        if (loader == null || !loader.isUpToDate()) {
            if (loader != null) {
                loader.release();
            }
            Context context = AppGlobals.context;
            ThemeLoaderConfig config = new ThemeLoaderConfig();
            config.packageName = context.getPackageName();
            loader = new ThemeResourceLoader(config, context, this);
            try {
                loader.loadFromPackage();
            } catch (ThemeException e) {
                // the loader stays without resources: no previews, default version
            }
        }
        return loader;
    }
}
