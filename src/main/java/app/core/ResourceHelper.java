package app.core;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
    public Resources resources;
    public String packageName;

    public ResourceHelper(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static ResourceHelper create(Context context) {
        return new ResourceHelper(context);
    }

    public static ResourceHelper from(Context context) {
        return create(context);
    }
}
