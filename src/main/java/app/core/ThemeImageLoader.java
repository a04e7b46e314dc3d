package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lanvavik.theme.ui.ThemeDetailActivity;

// Loads the preview picture at a page position of the theme screen.
public class ThemeImageLoader extends ImageLoader<Integer> {
    public final ThemeDetailActivity activity;

    public ThemeImageLoader(ThemeDetailActivity activity, String name, int max, Bitmap placeholder, int size) {
        super(name, max, placeholder, size);
        this.activity = activity;
    }

    @Override
    public Drawable load(Integer position) {
        return activity.mThemes.get(position).loadDrawable();
    }
}
