// Stand-in for the ByteDance downloader's DownloadEventHandler: handles a download's events.
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadEventHandler {
    void handleEvent(int event, DownloadInfo info, String packageName, String extra);
}
