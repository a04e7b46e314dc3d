// Stand-in for com.apollo.downloadlibrary.DownloadRetryJobService: not the real library; members written from this app's callers.
package com.apollo.downloadlibrary;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.core.DownloadService;

public class DownloadRetryJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        if (DownloadService.instance != null) {
            DownloadService.instance.requestUpdate();
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
