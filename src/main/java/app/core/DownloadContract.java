package app.core;

import android.content.Context;
import android.net.Uri;

public class DownloadContract {
    public static Uri getContentUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".downloads/my_downloads");
    }

    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || isStatusError(status);
    }

    public static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
