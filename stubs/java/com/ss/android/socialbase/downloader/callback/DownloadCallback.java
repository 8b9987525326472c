// Stand-in for the ByteDance downloader's DownloadCallback: told of a task's result.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.TaskInfo;

public interface DownloadCallback {
    void onResult(TaskInfo info, DownloadError error, int reason);
}
