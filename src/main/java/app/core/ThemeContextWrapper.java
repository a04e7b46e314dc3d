/*
 * Wraps a Context so that resources and theme come from a ThemeResourcesApi or a ThemeResources
 * object. wrap() decides whether wrapping is needed. Under a shared lock, it reuses one wrapper
 * per base context through a list of weak references, and prunes collected entries first. With
 * ThemeResourcesApi the wrapper keeps its own theme, copied from the base theme, and applies
 * styles to it. Otherwise theme calls go to the base context.
 */
package app.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Theme自定义Context对象，主要是在getResources()时返回自定义的Resources对象
 *
 */
public class ThemeContextWrapper extends ContextWrapper {
    public static final Object wrapLock = new Object();
    public static ArrayList<WeakReference<ThemeContextWrapper>> wrappers;

    /**
     * Returns the base context unchanged when it is already a wrapper or its resources are already
     * one of the two themed types; on Lollipop and later it wraps only if
     * ThemeResourcesApi.isSupported() is true, and below that it always wraps.
     */
    public static Context wrap(Context baseContext) {
        boolean wrap = false;

        if (baseContext instanceof ThemeContextWrapper) {
            wrap = false;
        } else {
            if (baseContext.getResources() instanceof ThemeResources) {
                wrap = false;
            } else if (baseContext.getResources() instanceof ThemeResourcesApi) {
                wrap = false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                wrap = ThemeResourcesApi.isSupported();
            } else {
                wrap = true;
            }
        }
        if (!wrap) {
            return baseContext;
        }

        synchronized (wrapLock) {
            // A new list has nothing to reuse, so the first call skips pruning and searching.
            if (wrappers == null) {
                wrappers = new ArrayList<>();
            } else {
                WeakReference<ThemeContextWrapper> w;

                // Remove invalid wrappers
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    w = wrappers.get(i);
                    if (w == null || w.get() == null) {
                        wrappers.remove(i);
                    }
                }

                ThemeContextWrapper wrapper;
                for (int i = wrappers.size() - 1; i >= 0; i--) {
                    w = wrappers.get(i);
                    wrapper = (w != null) ? w.get() : null;
                    // Identity comparison: a wrapper is reused only for the very same base context
                    // object.
                    if (wrapper != null && wrapper.getBaseContext() == baseContext) {
                        return wrapper;
                    }
                }
            }

            ThemeContextWrapper newWrapper = new ThemeContextWrapper(baseContext);
            // Weak references let an unused wrapper and its base context be collected; the empty
            // entry stays until a later wrap() prunes it.
            wrappers.add(new WeakReference<>(newWrapper));
            return newWrapper;
        }
    }

    /* 包裹的Resources对象 */
    public final Resources wrappedResources;
    /* 包裹的Theme对象 */
    public final Resources.Theme wrappedTheme;

    public ThemeContextWrapper(Context baseContext) {
        super(baseContext);
        if (ThemeResourcesApi.isSupported()) {
            wrappedResources = new ThemeResourcesApi(this, baseContext.getResources());
            // The theme is built from the wrapped resources, then takes on the base context's
            // current theme attributes.
            wrappedTheme = wrappedResources.newTheme();
            wrappedTheme.setTo(baseContext.getTheme());
        } else {
            wrappedResources = new ThemeResources(this, baseContext.getResources());
            wrappedTheme = null;
        }
    }

    @Override
    public AssetManager getAssets() {
        return wrappedResources.getAssets();
    }

    @Override
    public Resources getResources() {
        return wrappedResources;
    }

    @Override
    public Resources.Theme getTheme() {
        return wrappedTheme == null ? super.getTheme() : wrappedTheme;
    }

    @Override
    public void setTheme(int resid) {
        if (wrappedTheme == null) {
            super.setTheme(resid);
        } else {
            // force=true lets the style's values replace attributes already set in this theme.
            wrappedTheme.applyStyle(resid, true);
        }
    }
}
