/*
 * Turns a map of download records into system notifications for a download service. update first
 * posts ongoing progress notifications for active downloads, then completion or failure
 * notifications for finished ones, each pass in its own try/catch so a failure in one does not
 * skip the other. On Android O and later, the first active download shown becomes the service's
 * foreground notification, tracked in foregroundId, and foreground is dropped when that same
 * download shows its finished notification. Downloads stopped with visibility 3 are reported
 * through the callback instead of being shown.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.apollo.downloadlibrary.DownloadReceiver;

public class DownloadNotifier {
    public Context context;
    public DownloadCallback callback;
    public NotificationChannel notificationChannel;
    public NotificationManager notificationManager;
    public Service service;
    /**
     * -1 means no download holds the foreground notification; otherwise it holds that download's
     * id.
     */
    public long foregroundId = -1;

    public DownloadNotifier(Service context, DownloadCallback callback) {
        DownloadRuntime.getInstance(context).start();
        this.context = context;
        this.service = context;
        this.callback = callback;
        this.notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel exists only on O and later, so notificationChannel stays null below that,
        // and each later createNotificationChannel call checks for null first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel("apollo_downloader_id",
                    "Apollo Downloader", NotificationManager.IMPORTANCE_LOW);
        }
    }

    public void update(LongArrayMap<DownloadInfo> downloads) {
        try {
            showActiveNotifications(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            showFinishedNotifications(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showActiveNotifications(LongArrayMap<DownloadInfo> downloads) {
        for (int index = 0; index < downloads.size(); index++) {
            DownloadInfo info = downloads.valueAt(index);
            // Statuses 100 to 199 count as active; visibility 2 keeps an active download out of
            // the notification shade.
            boolean statusActive = info.status >= 100 && info.status < 200;
            if (statusActive && info.visibility != 2) {
                long downloadId = info.id;
                DialogHost.Builder builder = new DialogHost.Builder(context, "apollo_downloader_id");
                long total = info.contentLength;
                long position = info.currentBytes;
                String title = info.title;
                if (title == null || title.length() == 0) {
                    title = context.getResources().getString(DownloadStrings.download_unknown_title);
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        builder.nativeBuilder.setGroup("download");
                    }
                } catch (Exception ignore) {
                }

                int iconResource = DownloadDrawables.stat_sys_download_anim;

                // Status 196 shows a warning icon and the need-Wi-Fi text in place of a progress
                // bar.
                if (info.status == 196) {
                    iconResource = DownloadDrawables.stat_sys_warning;
                    builder.setContentText(context.getResources()
                        .getString(DownloadStrings.notification_need_wifi_for_size));
                }else {
                    int progressTotal = 100;
                    // The bar runs from 0 to 100: 25,000 of 100,000 bytes gives 25; a total of 0
                    // or less gives 0, and a total of exactly -1 makes the bar indeterminate.
                    int progressPosition = total > 0 ? (int) ((position * 100) / total) : 0;
                    boolean isProgressbarIndeterminate = total == -1;

                    builder.nativeBuilder.setProgress(progressTotal, progressPosition, isProgressbarIndeterminate);

                    // The percent label is set only when the record has a description; with no
                    // positive total the label stays null, which clears the sub text or content
                    // info.
                    if (!TextUtils.isEmpty(info.description)) {
                        String label = null;
                        if (total > 0) {
                            final int percent = (int) ((position * 100) / total);
                            label = context.getString(DownloadStrings.download_percent, percent);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            builder.nativeBuilder.setSubText(label);
                        }else {
                            builder.nativeBuilder.setContentInfo(label);
                        }
                    }
                    // Progress notifications clear the content text so only the title, bar and
                    // label show.
                    builder.contentText = "";
                    builder.nativeBuilder.setContentText("");
                }

                // Each setting is written both to the wrapper's field and to nativeBuilder,
                // keeping the two in step.
                builder.small_icon = iconResource;
                builder.nativeBuilder.setSmallIcon(iconResource);
                builder.nativeBuilder.setOngoing(true);

                builder.title = title;
                builder.nativeBuilder.setContentTitle(title);

                long timeLong = info.lastModified;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.nativeBuilder.setShowWhen(true);
                }
                builder.nativeBuilder.setWhen(timeLong);

                // From O on, sound and vibration belong to the channel, so they are cleared on the
                // channel looked up by the builder's id; earlier versions clear them on the
                // notification itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(builder.getChannelId())) {
                    NotificationChannel channel = builder.notificationManager.getNotificationChannel(builder.getChannelId());
                    if (channel != null) {
                        channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    }
                } else {
                    builder.nativeBuilder.setSound(null);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(builder.getChannelId())) {
                    NotificationChannel channel = builder.notificationManager.getNotificationChannel(builder.getChannelId());
                    if (channel != null) {
                        channel.setVibrationPattern(null);
                    }
                } else {
                    builder.nativeBuilder.setVibrate(null);
                }
                // Alerting only once stops the repeated progress updates under the same id from
                // sounding again.
                builder.nativeBuilder.setOnlyAlertOnce(true);
                builder.defaults = Notification.DEFAULT_LIGHTS;
                builder.nativeBuilder.setDefaults(Notification.DEFAULT_LIGHTS);

                builder.priority = Notification.PRIORITY_LOW;
                builder.nativeBuilder.setPriority(Notification.PRIORITY_LOW);

                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O && notificationChannel != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                DialogHost notification = builder.build();
                // On O and later only the first active download claims the foreground slot; the
                // others post ordinary notifications. The id is cast to int, so ids beyond int
                // range are truncated.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (foregroundId == -1 || foregroundId == info.id)) {
                    foregroundId = info.id;
                    service.startForeground((int)downloadId, builder.notification);
                }else {
                    notification.show((int) downloadId);
                }
            }
        }
    }


    public final void showFinishedNotifications(LongArrayMap<DownloadInfo> downloads) {
        for (int index = 0; index < downloads.size(); index++) {
            DownloadInfo info = downloads.valueAt(index);
            // Finished means status 200 or higher with visibility 1.
            boolean finished = info.status >= 200 && info.visibility == 1;
            if (finished) {
                // This URI is the data of both PendingIntents below and the row updated at the
                // end.
                Uri uri = ContentUris.withAppendedId(Downloads.getContentUri(context), info.id);
                DialogHost.Builder builder = new DialogHost.Builder(context, "apollo_downloader_id");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        builder.setGroup("download");
                    }
                } catch (Exception ignore) {
                }
                builder.setSmallIcon(DownloadDrawables.stat_sys_download_anim);

                if (info.title == null || info.title.length() == 0) {
                    // Unlike the active path, the fallback title is written back into the record.
                    info.title = context.getResources().getString(DownloadStrings.download_unknown_title);
                }

                if (Downloads.isStatusError(info.status)) {
                    builder.setContentText(context.getResources()
                        .getString(DownloadStrings.notification_download_failed));
                } else {
                    builder.setContentText(context.getResources()
                        .getString(DownloadStrings.notification_download_complete));
                }
                builder.setWhen(info.lastModified);
                builder.setContentTitle(info.title);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_LIGHTS);
                builder.setPriority(Notification.PRIORITY_LOW);

                // Both broadcasts target DownloadReceiver with request code 0; their
                // PendingIntents stay distinct because the actions differ, and distinct per
                // download because the data URI differs.
                Intent intent = new Intent(Constants.getOpenAction(context.getPackageName()));

                Downloads.isStatusError(info.status);

                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                intent.setPackage(context.getPackageName());
                intent.setData(uri);
                PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                builder.setContentIntent(contentIntent);

                intent = new Intent(Constants.getHideAction(context.getPackageName()));
                intent.setClassName(context.getPackageName(), DownloadReceiver.class.getName());
                intent.setData(uri);
                intent.setPackage(context.getPackageName());
                PendingIntent deleteIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
                builder.nativeBuilder.setDeleteIntent(deleteIntent);

                if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O && notificationChannel != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // When the finishing download owned the foreground slot, the slot is released and
                // stopForeground(true) removes its ongoing notification before the finished one is
                // shown under the same id.
                if(foregroundId == info.id) {
                    isCallbackActive(null);
                    foregroundId = -1;
                    service.stopForeground(true);
                }
                builder.build().show((int) info.id);

                // Only status 200 gets visibility 2 written through the content resolver; other
                // finished statuses, such as errors, keep visibility 1.
                if (info.status == 200) {
                    ContentValues updateValues = new ContentValues();
                    updateValues.put("visibility", 2);
                    context.getContentResolver().update(uri, updateValues, null, null);
                }

            }else {
                // Finished records with visibility 3 count as stopped and are handed to the
                // callback with no notification.
                boolean stoppedDownload = info.status >= 200 && info.visibility == 3;
                if (stoppedDownload) {
                    long downloadId = info.id;
                    callback.onDownloadStopped(downloadId);
                }
            }
        }
    }

    /**
     * Ignores its argument and returns false in every case.
     */
    public final boolean isCallbackActive(DownloadRuntime.Listener callback){
        return false;
    }
}
