// Stand-in for the ByteDance downloader's AidlDownloadCallback: a DownloadCallback across processes.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.TaskInfo;

interface AidlDownloadCallback {
    void onResult(in TaskInfo info, in DownloadError error, int reason);
}
