package app.core;

import android.view.MenuItem;
import android.view.View;

public interface ActionProviderCompat {
    interface VisibilityCallback {
    }

    View onCreateActionView(MenuItem item);

    void setVisibilityListener(VisibilityCallback listener);

    boolean isVisible();

    boolean overridesItemVisibility();
}
