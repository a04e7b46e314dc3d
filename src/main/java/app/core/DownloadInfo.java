package app.core;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class DownloadInfo {
    public final Context context;
    public SystemHelper system;
    public Handler handler;
    public Future<?> active;
    public final List<Pair<String, String>> requestHeaders = new ArrayList<>();
    public long id;
    public String url;
    public String redirectUrl;
    public String userAgent;
    public String referrer;
    public String title;
    public String description;
    public String fileName;
    public String mimeType;
    public String fileType;
    public String etag;
    public String tempPath;
    public String stateJson;
    public String errorMessage;
    public int status;
    public int responseCode;
    public int visibility;
    public int downloadType;
    public long contentLength = -1;
    public long currentBytes;
    public long partSize;
    public long resumeOffset;
    public long retryAfter;
    public long lastModified;
    public long createTime;
    public boolean supportsRanges;
    public boolean deleted;
    public boolean silent;
    public boolean scanned;

    public DownloadInfo(Context context) {
        this.context = context;
    }

    public Uri getUri() {
        return ContentUris.withAppendedId(DownloadContract.getContentUri(context), id);
    }

    public synchronized boolean startIfReady(ExecutorService executor) {
        long now = system.currentTimeMillis();
        boolean ready = status == 190 || status == 192 || (status == 194 && nextActionMillis(now) <= now);
        boolean running = active != null && !active.isDone();
        if (ready && !running) {
            status = 192;
            writeStatus();
            active = executor.submit(new DownloadThread(context, this, system));
            running = true;
        }
        return running;
    }

    public boolean scanIfReady(DownloadScanner scanner) {
        boolean ready = status == 200 && !scanned && fileName != null;
        if (ready) {
            scanner.requestScan(this);
        }
        return ready;
    }

    public long nextActionMillis(long now) {
        return status != 194 ? now : lastModified + (retryAfter > 0 ? retryAfter * 1000 : 30000);
    }

    public void reportEvent(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("id_s", String.valueOf(id));
        bundle.putString("link_address_s", url);
        bundle.putString("ref_url_s", referrer);
        StatsReporter.report(context, bundle);
    }

    public void fail(int finalStatus, int httpCode, String message) {
        // a 503 (or a 403 handled like it) waits for Retry-After: status 194
        status = finalStatus == 503 ? 194 : finalStatus;
        responseCode = httpCode;
        errorMessage = message;
        lastModified = System.currentTimeMillis();
        writeStatus();
    }

    private void writeStatus() {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("errorMsg", errorMessage);
        values.put("lastmod", lastModified);
        context.getContentResolver().update(getUri(), values, null, null);
    }

    public static class Reader {
        public final ContentResolver resolver;
        public final Cursor cursor;

        public Reader(ContentResolver resolver, Cursor cursor) {
            this.resolver = resolver;
            this.cursor = cursor;
        }

        public DownloadInfo newDownloadInfo(Context context, SystemHelper system, Handler.Callback callback) throws JSONException {
            DownloadInfo info = new DownloadInfo(context);
            info.system = system;
            info.handler = new Handler(Looper.getMainLooper(), callback);
            info.createTime = System.currentTimeMillis();
            updateFromDatabase(info);
            return info;
        }

        public synchronized void updateFromDatabase(DownloadInfo info) throws JSONException {
            info.id = getLong("_id");
            info.url = getString("uri");
            info.userAgent = getString("useragent");
            info.referrer = getString("referer");
            info.title = getString("title");
            info.description = getString("description");
            info.fileName = getString("_data");
            info.mimeType = getString("mimetype");
            info.fileType = getString("file_type");
            info.etag = getString("etag");
            info.tempPath = getString("temp_path");
            info.stateJson = getString("state_json");
            info.status = (int) getLong("status");
            info.visibility = (int) getLong("visibility");
            info.downloadType = (int) getLong("download_type");
            info.contentLength = getLong("total_bytes");
            info.currentBytes = getLong("current_bytes");
            info.partSize = getLong("part_size");
            info.lastModified = getLong("lastmod");
            info.deleted = getLong("deleted") == 1;
            info.silent = getLong("silent") == 1;
            info.scanned = getLong("scanned") == 1;
            info.requestHeaders.clear();
            String headers = SettingsManager.getInstance(info.context).prefs.getString("headers_" + info.id, null);
            if (headers != null) {
                JSONObject json = new JSONObject(headers);
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    info.requestHeaders.add(Pair.create(key, json.getString(key)));
                }
            }
        }

        private String getString(String column) {
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }

        private long getLong(String column) {
            return cursor.getLong(cursor.getColumnIndexOrThrow(column));
        }
    }
}
