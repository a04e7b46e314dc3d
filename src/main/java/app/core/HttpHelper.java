package app.core;

import java.net.HttpURLConnection;
import java.util.Locale;

public class HttpHelper {
    public static String parseMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        int semicolon = contentType.indexOf(';');
        return (semicolon < 0 ? contentType : contentType.substring(0, semicolon)).trim().toLowerCase(Locale.ROOT);
    }

    public static long getHeaderLong(HttpURLConnection connection, String field, long defaultValue) {
        try {
            return Long.parseLong(connection.getHeaderField(field));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
