package app.core;

public class DownloadException extends Exception {
    public final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public static void reportError(int code, String message) throws DownloadException {
        String error = "Unhandled HTTP response: " + code + " " + message;
        if (code >= 400 && code < 600) {
            throw new DownloadException(code, error);
        }
        throw new DownloadException(code >= 300 && code < 400 ? 493 : 494, error);
    }
}
