// Stand-in for the ByteDance downloader's AidlDownloadListener: a DownloadListener across processes.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.TaskInfo;

interface AidlDownloadListener {
    void onPrepare(in TaskInfo info);
    void onStart(in TaskInfo info);
    void onProgress(in TaskInfo info);
    void onPause(in TaskInfo info);
    void onSuccess(in TaskInfo info);
    void onFailed(in TaskInfo info, in DownloadError error);
    void onCancel(in TaskInfo info);
    void onFirstStart(in TaskInfo info);
    void onFirstSuccess(in TaskInfo info);
    void onRetry(in TaskInfo info, in DownloadError error);
    void onRetryDelay(in TaskInfo info, in DownloadError error);
}
