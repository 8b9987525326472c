// Stand-in for the ByteDance downloader's AidlTask: a TaskBundle across processes.
package com.ss.android.socialbase.downloader.task;

import com.ss.android.socialbase.downloader.callback.AidlByteCounter;
import com.ss.android.socialbase.downloader.callback.AidlDownloadCallback;
import com.ss.android.socialbase.downloader.callback.AidlDownloadListener;
import com.ss.android.socialbase.downloader.callback.AidlFlag;
import com.ss.android.socialbase.downloader.callback.AidlJsonCallback;
import com.ss.android.socialbase.downloader.callback.AidlMonitor;
import com.ss.android.socialbase.downloader.callback.AidlSizeProvider;
import com.ss.android.socialbase.downloader.callback.AidlUriProvider;
import com.ss.android.socialbase.downloader.task.TaskInfo;

interface AidlTask {
    TaskInfo getInfo();
    AidlByteCounter getByteCounter();
    AidlDownloadListener getListener();
    AidlDownloadListener getBackgroundListener();
    AidlDownloadListener getExtraListener();
    AidlMonitor getMonitor();
    AidlFlag getFlag();
    AidlDownloadCallback getDownloadCallback();
    AidlJsonCallback getJsonCallback();
    AidlSizeProvider getSizeProvider();
    AidlUriProvider getUriProvider();
}
