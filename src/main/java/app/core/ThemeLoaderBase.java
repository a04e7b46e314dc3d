package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class ThemeLoaderBase {
    public final ThemeLoaderConfig config;
    public final Context context;

    public ThemeLoaderBase(ThemeLoaderConfig config, Context context, ThemeComponents components) {
        this.config = config;
        this.context = context;
    }

    public abstract boolean isUpToDate();

    public abstract CharSequence getName();

    public abstract List<ThemeItem> getItems();

    public abstract int getVersion();

    public abstract void release();

    public abstract static class ThemeItem {
        public Drawable drawable;
        public int resId;

        public abstract Drawable loadDrawable();
    }
}
