package app.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class DownloadScanner implements MediaScannerConnection.OnScanCompletedListener {
    public final Context context;
    public final Map<String, Long> pending = new HashMap<>();

    public DownloadScanner(Context context) {
        this.context = context;
    }

    public synchronized void requestScan(DownloadInfo info) {
        String path = Uri.parse(info.fileName).getPath();
        if (pending.put(path, info.id) == null) {
            MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{info.mimeType}, this);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Long id;
        synchronized (this) {
            id = pending.remove(path);
        }
        if (id != null) {
            ContentValues values = new ContentValues();
            values.put("scanned", 1);
            context.getContentResolver().update(ContentUris.withAppendedId(DownloadContract.getContentUri(context), id), values, null, null);
        }
    }
}
