package app.core;

public final class DownloadDrawables {
    public static final int stat_sys_download_anim = android.R.drawable.stat_sys_download;
    public static final int stat_sys_warning = android.R.drawable.stat_sys_warning;
}
