package app.core;

import android.os.Bundle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BundleFactory {

    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle createBundle(String key, String value) {
        return create(key, value);
    }

    public static Bundle bundleOf(String key, String value) {
        return create(key, value);
    }

    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String prepend(String prefix, String value) {
        return prefix + value;
    }

    public static String concat(String value, String suffix) {
        return value + suffix;
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }

    public static String buildKey(String prefName, String key) {
        return prefName + "#" + key;
    }

    // substring(start, length + endOffset): drops a type suffix such as "_s"
    public static String trimKey(String key, int endOffset, int start) {
        return key.substring(start, key.length() + endOffset);
    }

    public static String trimBundleKey(Bundle bundle, String key, int endOffset, int start) {
        bundle.remove(key);
        return trimKey(key, endOffset, start);
    }

    public static int rootOffset(ByteBuffer buffer, ByteOrder order) {
        buffer.order(order);
        return buffer.getInt(buffer.position());
    }
}
