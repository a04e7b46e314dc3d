/*
 * Runs the HTTP handshake for one download on its own thread. run picks the start URL and follows
 * redirects by hand. On the first 200 response it hands the connection to processResponse, which
 * fills in the shared DownloadInfo: type, length, ETag, file name, range support and temp path.
 * applyRequestHeaders is called before every request; success is signalled through the info's
 * handler with message 3, and failures reach downloadInfo.fail with a code and the last HTTP
 * status. No response body is read in this class.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

public class DownloadThread extends Thread {
    private static final int HTTP_OK = 200;
    private static final int CONNECT_TIMEOUT = 60000;
    private static final int READ_TIMEOUT = 60000;
    private static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 7.1.1; NX563J Build/NMF26X; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/56.0.2924.87 Mobile Safari/537.36";
    /**
     * Failure codes passed to downloadInfo.fail: 491 for any throwable that is not a
     * DownloadException, 495 for an IOException during a request, 497 when the loop runs out of
     * passes.
     */
    private static final int CODE_UNHANDLED = 491;
    private static final int CODE_HTTP = 495;
    private static final int CODE_TOO_MANY_REDIRECTS = 497;
    private static final String COOKIE = "Cookie";
    /**
     * Caps requests per run, not only redirects: with the post-increment check in run,
     * redirectCount values 0 through 6 pass, so at most seven connections are opened before
     * CODE_TOO_MANY_REDIRECTS.
     */
    private static final int MAX_REDIRECTS = 7;

    public Context context;
    public DownloadInfo downloadInfo;
    public String mimeType;
    /**
     * Last HTTP status seen; it stays 0 if no response arrived, and is passed to fail alongside
     * the failure code.
     */
    public int responseCode;
    /**
     * Counts loop passes in run and is already 1 while the first response is handled, so
     * processResponse treats a value above 1 as at least one redirect having happened.
     */
    public int redirectCount;
    public DownloadCallback callback;

    /**
     * Copies the stored headers, skipping any pair whose name or value is empty, so blank entries
     * never reach the connection.
     */
    public final void applyRequestHeaders(HttpURLConnection connection) {
        for (Pair<String, String> pair : Collections.unmodifiableList(downloadInfo.requestHeaders)) {
            if (!TextUtils.isEmpty(pair.second) && !TextUtils.isEmpty(pair.first)) {
                connection.addRequestProperty(pair.first, pair.second);
            }
        }

        // The agent is added only when the stored headers did not supply one, and
        // downloadInfo.userAgent wins over the default when it is set.
        if (connection.getRequestProperty("User-Agent") == null) {
            String userAgent;
            if (this.downloadInfo.userAgent == null) {
                userAgent = DEFAULT_USER_AGENT;
            } else {
                userAgent = this.downloadInfo.userAgent;
            }

            connection.addRequestProperty("User-Agent", userAgent);
        }

        // Uses set rather than add, so any Accept from the stored headers is replaced.
        connection.setRequestProperty("Accept", "*/*");
    }

    /**
     * Called from run only after a 200 response, before message 3 is sent.
     */
    public final void processResponse(HttpURLConnection connection) {
        mimeType = HttpHelper.parseMimeType(connection.getContentType());
        downloadInfo.etag = connection.getHeaderField("ETag");
        long length;
        // A Transfer-Encoding header makes the length unknown even when Content-Length is also
        // present.
        if (connection.getHeaderField("Transfer-Encoding") == null) {
            length = HttpHelper.getHeaderLong(connection, "Content-Length", -1);
        } else {
            length = -1;
        }
        // Only a positive length overwrites, so an unknown length keeps whatever contentLength
        // already held.
        if (length > 0) {
            downloadInfo.contentLength = length;
        }

        String contentDisposition = connection.getHeaderField("Content-Disposition");
        // A name is chosen only when downloadInfo has none yet. It is stored as a file URI string
        // under the download directory, which is created if absent.
        if (TextUtils.isEmpty(downloadInfo.fileName)) {
            String name = FileNames.resolveName(downloadInfo.url, contentDisposition, mimeType);
            String downloadDir = DownloadPaths.getDownloadDir();
            File directory = new File(downloadDir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            downloadInfo.fileName = Uri.withAppendedPath(Uri.fromFile(directory), name).toString();
        }

        // Range support needs the exact value "bytes"; anything else, including a missing header,
        // also resets resumeOffset to 0.
        if ("bytes".equals(connection.getHeaderField("Accept-Ranges"))) {
            downloadInfo.supportsRanges = true;
        } else {
            downloadInfo.supportsRanges = false;
            downloadInfo.resumeOffset = 0;
            if (!TextUtils.isEmpty(downloadInfo.tempPath)) {
                File tempFile = new File(downloadInfo.tempPath);
            }
        }

        // A length still at -1 here, meaning no usable size, is logged as a no_size event with the
        // id, URL and referrer.
        if (downloadInfo.contentLength == -1) {
            Bundle bundle = new Bundle();
            long id = downloadInfo.id;
            String url = downloadInfo.url;
            String referrer = downloadInfo.referrer;
            bundle.putString("id_s", String.valueOf(id));
            bundle.putString("result_info_s", "no_size");
            bundle.putString("link_address_s", url);
            bundle.putString("ref_url_s", referrer);
            Analytics.logEvent(context, bundle);
        }

        // HLS sources return here, skipping the extension fix-up, the MIME fallback and the
        // temp-path lookup below.
        if (DownloadUtils.isHlsSource(downloadInfo.mimeType, downloadInfo.tempPath)) {
            return;
        }

        if (SettingsManager.getInstance(context.getApplicationContext()).enabled) {
            // The extension is only replaced after a redirect changed the type, or for a .bin placeholder name
            boolean mimeChanged = redirectCount > 1 && !TextUtils.equals(downloadInfo.mimeType, mimeType);
            boolean binaryName = downloadInfo.fileName != null && downloadInfo.fileName.endsWith(".bin");
            if ((mimeChanged || binaryName) && !TextUtils.isEmpty(mimeType)) {
                // Example: fileName ".../clip.bin" with mimeType "video/mp4" gives extension "mp4"
                // and becomes ".../clip.mp4"; an empty, "null" or "bin" extension leaves the name
                // as it is.
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if ((extension != null) && (extension.length() != 0) && !"null".equals(extension) && !"bin".equals(extension)) {
                    int dotIndex = downloadInfo.fileName.lastIndexOf(".");
                    // If there is no dot or the last dot lies in a directory part, the extension
                    // is appended instead: ".../dl.d/file" becomes ".../dl.d/file.mp4".
                    if (dotIndex <= downloadInfo.fileName.lastIndexOf("/")) {
                        dotIndex = downloadInfo.fileName.length();
                    }
                    downloadInfo.fileName = downloadInfo.fileName.substring(0, dotIndex) + "." + extension;
                    downloadInfo.mimeType = mimeType;
                }
            }
        }

        // Fills an empty stored type from the response even when the settings branch above was
        // skipped or changed nothing.
        if (TextUtils.isEmpty(downloadInfo.mimeType) && !TextUtils.isEmpty(mimeType)) {
            downloadInfo.mimeType = mimeType;
        }

        // Runs last because both the final file name and the type feed the temp path.
        downloadInfo.tempPath = TempFileResolver.resolve(downloadInfo.fileName, downloadInfo.mimeType, downloadInfo.partSize, downloadInfo.contentLength, callback);
    }

    @Override
    public void run() {
        // Every exception in this block ends in downloadInfo.fail, so nothing propagates out of
        // the thread.
        try {
            URL url;
            try {
                String stateUrl = "";
                // A resumed HLS download restarts from the URL saved in its state JSON when one is
                // present; otherwise the stored URL is used.
                if (DownloadUtils.isHlsSource(downloadInfo.mimeType, downloadInfo.tempPath) && !TextUtils.isEmpty(downloadInfo.stateJson)) {
                    DownloadState state = DownloadUtils.parseDownloadState(downloadInfo.stateJson);
                    String savedUrl = state != null ? state.downloadUrl : null;
                    if (!TextUtils.isEmpty(savedUrl)) {
                        stateUrl = savedUrl;
                    }
                }

                String source;
                if (TextUtils.isEmpty(stateUrl)) {
                    source = downloadInfo.url;
                } else {
                    source = stateUrl;
                }

                // Spaces are the only characters escaped, and the escaped form is written back so
                // the stored url matches what is requested.
                downloadInfo.url = source.replace(" ", "%20");
                url = new URL(downloadInfo.url);
            } catch (MalformedURLException e) {
                throw new DownloadException(400, e);
            }

            // Each pass opens a fresh connection for the current url; a redirect or the 403 retry
            // updates state and loops, while any other outcome returns or throws.
            while (redirectCount++ < MAX_REDIRECTS) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) url.openConnection();
                    // Redirects are followed manually so each hop is counted and Location is
                    // resolved against the current url.
                    connection.setInstanceFollowRedirects(false);
                    SettingsManager.getInstance(this.context).refresh();
                    connection.setConnectTimeout(CONNECT_TIMEOUT);
                    SettingsManager.getInstance(context).refresh();
                    connection.setReadTimeout(READ_TIMEOUT);
                    applyRequestHeaders(connection);
                    responseCode = connection.getResponseCode();
                    if (responseCode == HTTP_OK) {
                        // The start is logged unless contentLength holds a value below -1.
                        if (downloadInfo.contentLength >= -1) {
                            Analytics.logDownloadStart(context, downloadInfo.id, downloadInfo.url, downloadInfo.referrer);
                        }

                        processResponse(connection);
                        // After the return, the finally block still disconnects before the thread
                        // ends.
                        downloadInfo.handler.sendEmptyMessage(3);
                        return;
                    }

                    switch (responseCode) {
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            String location = connection.getHeaderField("Location");
                            String redirect = (new URL(url, location)).toString().replace(" ", "%20");
                            url = new URL(redirect);
                            downloadInfo.redirectUrl = redirect;
                            // Only a 301 rewrites the stored url; the other redirect codes record
                            // just redirectUrl.
                            if (responseCode == 301) {
                                downloadInfo.url = url.toString();
                            }
                            break;
                        case 403:
                            // A 403 sent with a cookie or referer is retried without any stored
                            // headers, and the settings entry for this id is removed; the retry
                            // uses up one loop pass.
                            if (!TextUtils.isEmpty(connection.getRequestProperty(COOKIE)) || !TextUtils.isEmpty(connection.getRequestProperty("Referer"))) {
                                downloadInfo.requestHeaders.clear();
                                SettingsManager.getInstance(context).remove(downloadInfo.id);
                                break;
                            }
                            // without cookie or referer a 403 is handled like a 503
                        case 503:
                            // A missing or non-numeric Retry-After yields -1, which is clamped to
                            // 0 before the 503 failure is thrown.
                            downloadInfo.retryAfter = connection.getHeaderFieldInt("Retry-After", -1);
                            if (downloadInfo.retryAfter < 0) {
                                downloadInfo.retryAfter = 0;
                            }
                            throw new DownloadException(503, connection.getResponseMessage());
                        case 500:
                            throw new DownloadException(500, connection.getResponseMessage());
                        default:
                            // reportError always throws
                            DownloadException.reportError(responseCode, connection.getResponseMessage());
                            throw null;
                    }
                } catch (IOException e) {
                    // A non-empty message is reported as a download_http_error event before the
                    // error is wrapped as CODE_HTTP.
                    String message = e.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name_s", "download_http_error");
                        bundle.putString("text_s", message);
                        EventReporter.report("default", 67247477, bundle);
                    }
                    e.printStackTrace();
                    throw new DownloadException(CODE_HTTP, e);
                } finally {
                    // Disconnect runs on every exit from a pass, including the return after a 200
                    // and every throw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            // Reached only after MAX_REDIRECTS passes end without a 200 or a thrown error.
            throw new DownloadException(CODE_TOO_MANY_REDIRECTS, "Too many redirects");
        } catch (DownloadException e) {
            // fail receives both the failure code and responseCode, which is 0 if no response was
            // received.
            downloadInfo.fail(e.code, responseCode, e.getMessage());
        } catch (Throwable e) {
            downloadInfo.fail(CODE_UNHANDLED, responseCode, e.getMessage());
        }
    }

    /**
     * Only stores the collaborators; the request runs when start() is called on this thread.
     */
    public DownloadThread(Context context, DownloadInfo downloadInfo, DownloadCallback callback) {
        this.downloadInfo = downloadInfo;
        this.context = context;
        this.callback = callback;
    }
}
