// Stand-in for the ByteDance downloader's DownloadListener: told of each step of a task.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.TaskInfo;

public interface DownloadListener {
    void onPrepare(TaskInfo info);

    void onStart(TaskInfo info);

    void onProgress(TaskInfo info);

    void onPause(TaskInfo info);

    void onSuccess(TaskInfo info);

    void onFailed(TaskInfo info, DownloadError error);

    void onCancel(TaskInfo info);

    void onFirstStart(TaskInfo info);

    void onFirstSuccess(TaskInfo info);

    void onRetry(TaskInfo info, DownloadError error);

    void onRetryDelay(TaskInfo info, DownloadError error);
}
