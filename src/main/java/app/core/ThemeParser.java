package app.core;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ThemeParser {

    public static TypedArray obtainAttributes(XmlResourceParser parser, String path, Resources res, int[] attrs)
            throws Exception {
        List<String> stack = new ArrayList<>();
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                stack.add(parser.getName());
                if (path.equals("/" + String.join("/", stack))) {
                    return res.obtainAttributes(parser, attrs);
                }
            } else if (type == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
            }
        }
        throw new ThemeException(path);
    }

    public static void parse(String[] paths, XmlResourceParser parser, PreviewCollector collector) throws Exception {
        List<String> wanted = Arrays.asList(paths);
        List<String> stack = new ArrayList<>();
        for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                stack.add(parser.getName());
                if (wanted.contains("/" + String.join("/", stack))) {
                    collector.collect(parser);
                }
            } else if (type == XmlPullParser.END_TAG) {
                stack.remove(stack.size() - 1);
            }
        }
    }
}
