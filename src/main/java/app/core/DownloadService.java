/*
 * Keeps one process-wide download manager tied to an Android Service. It mirrors the rows of the
 * download content provider into in-memory DownloadInfo tasks, runs them on a thread pool and
 * drives their notifications. A content observer on the provider URI calls requestUpdate, which
 * posts a message to a background HandlerThread whose callback runs refreshTasks. refreshTasks
 * reconciles tasks with the cursor, tears down tasks whose rows are gone, rebuilds visibleTasks
 * for the notifier and schedules a wake-up for the earliest pending delay. Instances come from
 * getInstance, which builds the singleton once and rebinds it when a different Service asks.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.apollo.downloadlibrary.DownloadReceiver;
import com.apollo.downloadlibrary.DownloadRetryJobService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class DownloadService {
    /**
     * Shared singleton, read and written only under the DownloadService.class lock in getInstance.
     */
    public static DownloadService instance;

    public DownloadNotifier notifier;

    public SystemHelper system;

    public Handler updateHandler;

    public HandlerThread updateThread;
    public Service service;
    public Context context;

    /**
     * Download id to task; refreshTasks adds rows it has not seen through createTask and removes
     * ids whose rows disappeared.
     */
    public final LongArrayMap<DownloadInfo> tasks = new LongArrayMap<>();

    public ExecutorService executor = null;

    public DownloadScanner scanner;

    /**
     * Rebuilt from scratch on every refresh and handed to the notifier as the set to display.
     */
    public LongArrayMap<DownloadInfo> visibleTasks = new LongArrayMap<>();

    /**
     * Ids already seen finished (status 200 with visibility 1); such a task is shown on the
     * refresh that first finds it finished and left out of visibleTasks after that.
     */
    public List<Long> finishedIds = new ArrayList();
    /**
     * Built in the field initializer, so it already exists when the constructor wires it into
     * updateHandler.
     */
    public Handler.Callback updateCallback = new UpdateCallback(this);

    public ContentChangeObserver observer;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the service must be
     * built on a thread that has one; onChange is delivered there.
     */
    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            super(new Handler());
        }

        @Override // android.database.ContentObserver
        public void onChange(boolean selfChange) {
            DownloadService.this.requestUpdate();
        }
    }

    private static class UpdateCallback implements Handler.Callback {
        public final DownloadService service;

        public UpdateCallback(DownloadService service) {
            this.service = service;
        }

        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            return refreshTasks(this.service);
        }
    }

    public DownloadService(Service service) {
        this.service = service;
        this.context = this.service.getApplicationContext();
        // Core and maximum size are both 30 with an unbounded queue, so at most 30 downloads run
        // and the rest wait; core timeout lets idle threads exit after 10 seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(30, 30, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        this.executor = threadPoolExecutor;
        if (this.system == null) {
            this.system = new SystemHelper(this.context);
        }
        DownloadTracker.getInstance(this.context).prepare();
        this.updateThread = new HandlerThread("UpdateThread");
        this.updateThread.start();
        // Bound to updateThread's looper, so refreshTasks runs off the thread that delivers
        // observer callbacks.
        this.updateHandler = new Handler(this.updateThread.getLooper(), this.updateCallback);
        this.scanner = new DownloadScanner(this.context);
        DownloadTracker.getInstance(this.context).start();
        this.notifier = new DownloadNotifier(this.service, this.system);
        this.observer = new ContentChangeObserver();
        // notifyForDescendants is true, so a change to any URI under the content URI triggers a
        // refresh.
        this.context.getContentResolver().registerContentObserver(DownloadContract.getContentUri(this.context), true, this.observer);
    }

    public static DownloadService getInstance(Service service) {
        DownloadService downloadService;
        synchronized (DownloadService.class) {
            if (instance == null) {
                instance = new DownloadService(service);
            } else if (instance.service != service) {
                instance.service = service;
                instance.notifier = new DownloadNotifier(service, instance.system);
            }
            downloadService = instance;
        }
        return downloadService;
    }

    // Syncs the in-memory task list with the download provider and schedules the next wake-up.
    public static boolean refreshTasks(DownloadService downloadService) {
        // One timestamp is used for every delay computed in this pass.
        long now = downloadService.system.currentTimeMillis();
        // Starts as every known id; each cursor row removes its own id, so whatever remains
        // belongs to tasks whose rows no longer exist.
        Set<Long> staleIds = new HashSet<>();
        boolean isActive = false;
        for (int i = 0; i < downloadService.tasks.size(); i++) {
            staleIds.add(Long.valueOf(downloadService.tasks.keyAt(i)));
        }
        ContentResolver contentResolver = downloadService.context.getContentResolver();
        Cursor cursor = contentResolver.query(DownloadContract.getContentUri(downloadService.context), null, null, null, null);
        // With no cursor nothing is reconciled, notified or scheduled, and the pass reports
        // inactive.
        if (cursor == null) {
            return false;
        }
        // Smallest positive delay found; Long.MAX_VALUE means nothing to wake for.
        long nextDelay = Long.MAX_VALUE;
        try {
            DownloadInfo.Reader reader = new DownloadInfo.Reader(contentResolver, cursor);
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            while (cursor.moveToNext()) {
                long id = cursor.getLong(columnIndexOrThrow);
                staleIds.remove(Long.valueOf(id));
                DownloadInfo info = downloadService.tasks.get(id);
                // A row that fails to load or create is skipped, but its id has already left
                // staleIds, so an existing task for it is kept rather than torn down.
                try {
                    if (info != null) {
                        reader.updateFromDatabase(info);
                    } else {
                        info = downloadService.createTask(reader, now);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // The row is removed from the provider, while the task itself stays in tasks for
                // this pass.
                if (info.deleted) {
                    contentResolver.delete(info.getUri(), null, null);
                    downloadService.updateTaskStatus(info, 1);
                } else {
                    // Accumulated with |=, so the pass reports active if any task started or
                    // scanned.
                    isActive |= info.startIfReady(downloadService.executor);
                    isActive |= info.scanIfReady(downloadService.scanner);
                }
                long delay;
                // Completed tasks need no wake-up, status 194 waits until nextActionMillis, any
                // other status gets 0; only delays strictly between 0 and MAX_VALUE count.
                // Example: now 1000, nextAction 6000 gives 5000; with another task at 2000,
                // nextDelay ends at 2000.
                if (DownloadContract.isStatusCompleted(info.status)) {
                    delay = Long.MAX_VALUE;
                } else if (info.status == 194) {
                    long nextAction = info.nextActionMillis(now);
                    delay = nextAction > now ? nextAction - now : 0L;
                } else {
                    delay = 0L;
                }
                if (delay != Long.MAX_VALUE && delay != 0) {
                    nextDelay = Math.min(delay, nextDelay);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // Each stale task is reported as cancelled, its notification removed and its entry
        // dropped.
        for (Long staleId : staleIds) {
            long id = staleId;
            DownloadInfo info = downloadService.tasks.get(id);
            // A task left in status 192 is recorded as 490 before the events below read its
            // status.
            if (info.status == 192) {
                info.status = 490;
            }
            info.reportEvent("download_cancel");
            DownloadNotifier notifier = downloadService.notifier;
            // If this task owns the foreground notification, the service leaves foreground and the
            // slot is marked empty with -1.
            if (notifier.foregroundId == id) {
                notifier.foregroundId = -1L;
                notifier.service.stopForeground(true);
            }
            // The notification id is the download id narrowed to int.
            downloadService.system.notificationManager.cancel((int) id);
            downloadService.tasks.remove(info.id);
            // Non-silent tasks send a delete stats bundle; take_l, the time since createTime, is
            // added only when the status is not 200.
            if (!info.silent) {
                long elapsed = System.currentTimeMillis() - info.createTime;
                Context context = downloadService.context;
                int status = info.status;
                String fileType = info.fileType;
                String url = info.url;
                String referer = info.referrer;
                long fileSize = info.contentLength;
                int downloadType = info.downloadType;
                Bundle bundle = new Bundle();
                bundle.putString("id_s", String.valueOf(id));
                bundle.putString("result_code_s", String.valueOf(status));
                bundle.putString("action_s", "delete");
                bundle.putString("file_type_s", fileType);
                bundle.putString("link_address_s", url);
                bundle.putString("ref_url_s", referer);
                bundle.putLong("file_size_l", fileSize);
                if (status != 200) {
                    bundle.putLong("take_l", elapsed);
                }
                // downloadType 1 is labelled private_download, every other value
                // ordinary_download.
                bundle.putString("name_s", downloadType == 1 ? "private_download" : "ordinary_download");
                StatsReporter.report(context, bundle);
                StatsReporter.updateRecord(context, id, false);
            }
        }
        downloadService.visibleTasks.clear();
        if (downloadService.tasks != null) {
            for (int i = 0; i < downloadService.tasks.size(); i++) {
                DownloadInfo info = downloadService.tasks.valueAt(i);
                if (!downloadService.finishedIds.contains(Long.valueOf(info.id))) {
                    boolean finished = info.status == 200 && info.visibility == 1;
                    if (finished) {
                        downloadService.finishedIds.add(Long.valueOf(info.id));
                    }
                    downloadService.visibleTasks.put(info.id, downloadService.tasks.get(info.id));
                }
            }
        }
        downloadService.notifier.update(downloadService.visibleTasks);
        // Scheduling only happens when some task had a positive finite delay.
        if (nextDelay > 0 && nextDelay < Long.MAX_VALUE) {
            // Before Lollipop, a one-shot broadcast to DownloadReceiver carrying the wakeup action
            // is set at wall-clock time now + nextDelay.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(DownloadIntents.wakeupAction(downloadService.context.getPackageName()));
                intent.setClassName(downloadService.context.getPackageName(), DownloadReceiver.class.getName());
                intent.setPackage(downloadService.context.getPackageName());
                AlarmManager alarmManager = (AlarmManager) downloadService.service.getSystemService(Context.ALARM_SERVICE);
                // From KitKat on, set() may be batched and delivered late, so setExact keeps the
                // wake-up on time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, now + nextDelay, PendingIntent.getBroadcast(downloadService.context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, now + nextDelay, PendingIntent.getBroadcast(downloadService.context, 0, intent, PendingIntent.FLAG_ONE_SHOT));
                }
            } else {
                // A job with a fixed id replaces any pending job with that id; its minimum latency
                // counts from when schedule is called, not from now.
                JobScheduler jobScheduler = (JobScheduler) downloadService.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                JobInfo build = new JobInfo.Builder(2097408, new ComponentName(downloadService.context.getPackageName(), DownloadRetryJobService.class.getName())).setMinimumLatency(nextDelay).build();
                if (jobScheduler != null) {
                    jobScheduler.schedule(build);
                }
            }
        }
        // Also serves as the Handler.Callback result for the update message.
        return isActive;
    }

    /**
     * Builds the task from the cursor row the reader is positioned on, registers it under its id
     * and reports a create event.
     */
    public final DownloadInfo createTask(DownloadInfo.Reader reader, long now) throws JSONException {
        DownloadInfo info = reader.newDownloadInfo(this.context, this.system, null);
        this.tasks.put(info.id, info);
        info.reportEvent("download_create");
        return info;
    }

    public void requestUpdate() {
        // Removing queued update messages first collapses a burst of changes into one pending
        // refresh; a refresh already running is unaffected, so one more follows it.
        this.updateHandler.removeMessages(1);
        this.updateHandler.obtainMessage(1).sendToTarget();
    }

    public final synchronized void updateTaskStatus(DownloadInfo info, int status) {
    }
}
