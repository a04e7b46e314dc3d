package app.core;

import com.lanvavik.theme.i_xyz_c4d82efd3c.R;

public final class DownloadStrings {
    public static final int download_unknown_title = R.string.download_unknown_title;
    public static final int download_percent = R.string.download_percent;
    public static final int notification_need_wifi_for_size = R.string.notification_need_wifi_for_size;
    public static final int notification_download_failed = R.string.notification_download_failed;
    public static final int notification_download_complete = R.string.notification_download_complete;
}
