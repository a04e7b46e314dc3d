package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.ResourcesImpl;

// Resources of a ThemeContextWrapper sharing the base's ResourcesImpl (API 24+, where setImpl exists).
public class ThemeResourcesApi extends Resources {
    public ThemeResourcesApi(Context context, Resources base) {
        super(base.getClassLoader());
        setImpl(base.getImpl());
    }

    public static boolean isSupported() {
        try {
            Resources.class.getMethod("setImpl", ResourcesImpl.class);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
