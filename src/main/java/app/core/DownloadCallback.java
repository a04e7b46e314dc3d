package app.core;

public interface DownloadCallback {
    void onDownloadStopped(long id);
}
