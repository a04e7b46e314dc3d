package app.core;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileNames {
    private static final Pattern DISPOSITION = Pattern.compile("(?i)filename\\s*=\\s*\"?([^\";]+)\"?");

    public static String resolveName(String url, String contentDisposition, String mimeType) {
        String name = null;
        if (contentDisposition != null) {
            Matcher matcher = DISPOSITION.matcher(contentDisposition);
            if (matcher.find()) {
                name = Uri.decode(matcher.group(1).trim());
                name = name.substring(name.lastIndexOf('/') + 1);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = Uri.parse(url).getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "downloadfile";
        }
        name = name.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (name.lastIndexOf('.') < 0) {
            String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name += "." + (TextUtils.isEmpty(extension) ? "bin" : extension);
        }
        return name;
    }
}
