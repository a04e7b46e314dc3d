// Stand-in for com.apollo.downloadlibrary.DownloadReceiver: not the real library; members written from this app's callers.
package com.apollo.downloadlibrary;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import app.core.DownloadIntents;
import app.core.DownloadService;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = context.getPackageName();
        String action = intent.getAction();
        if (DownloadIntents.getOpenAction(pkg).equals(action) || DownloadIntents.getHideAction(pkg).equals(action)) {
            ContentValues values = new ContentValues();
            values.put("visibility", 2);
            context.getContentResolver().update(intent.getData(), values, null, null);
        }
        if (DownloadService.instance != null) {
            DownloadService.instance.requestUpdate();
        }
    }
}
