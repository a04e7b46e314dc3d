package app.core;

import android.content.Context;

// Holds the loader of this app's own theme (package mode), reloaded when the package changes.
public final class AppThemeHolder extends ThemeComponents {
    public static final AppThemeHolder INSTANCE = new AppThemeHolder();
    public ThemeResourceLoader loader;

    public static AppThemeHolder getInstance() {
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
