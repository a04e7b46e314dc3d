package app.core;

import android.content.Context;
import android.content.res.Resources;

// Resources of a ThemeContextWrapper built over the base context's assets and configuration.
public class ThemeResources extends Resources {
    public ThemeResources(Context context, Resources base) {
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
    }
}
