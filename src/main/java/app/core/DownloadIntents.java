package app.core;

public class DownloadIntents {
    public static String wakeupAction(String packageName) {
        return packageName + ".action.DOWNLOAD_WAKEUP";
    }

    public static String getOpenAction(String packageName) {
        return packageName + ".action.DOWNLOAD_OPEN";
    }

    public static String getHideAction(String packageName) {
        return packageName + ".action.DOWNLOAD_HIDE";
    }
}
