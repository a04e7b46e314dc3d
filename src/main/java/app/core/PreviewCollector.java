package app.core;

import android.content.res.XmlResourceParser;

import java.util.List;

public class PreviewCollector {
    public final ThemeResourceLoader loader;
    public final List<ThemeLoaderBase.ThemeItem> previews;

    public PreviewCollector(ThemeResourceLoader loader, List<ThemeLoaderBase.ThemeItem> previews) {
        this.loader = loader;
        this.previews = previews;
    }

    public void collect(XmlResourceParser parser) {
        int resId = parser.getAttributeResourceValue(null, "drawable", 0);
        if (resId != 0) {
            ThemeResourceLoader.DrawableEntry entry = loader.new DrawableEntry();
            entry.resId = resId;
            previews.add(entry);
        }
    }
}
