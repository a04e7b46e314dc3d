package app.core;

import android.net.Uri;

public class TempFileResolver {
    public static String resolve(String fileName, String mimeType, long partSize, long contentLength, DownloadCallback callback) {
        String path = Uri.parse(fileName).getPath();
        return DownloadUtils.isHlsSource(mimeType, path) ? path + "_pieces" : path + ".tmp";
    }
}
