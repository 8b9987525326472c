// Stand-in for the ByteDance downloader's NotificationDownloadListener: shows each step of a
// download in its notification.
package com.ss.android.socialbase.downloader.listener;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationItem;

public abstract class NotificationDownloadListener {

    public abstract NotificationItem getNotification();

    public void onDownloadStart(DownloadInfo info) {
        update(NotificationItem.STATUS_START, info, null);
    }

    public void onDownloadPaused(DownloadInfo info) {
        update(NotificationItem.STATUS_PAUSED, info, null);
    }

    public void onDownloadResumed(DownloadInfo info) {
        update(NotificationItem.STATUS_RESUMED, info, null);
    }

    public void onDownloadCancelled(DownloadInfo info) {
        update(NotificationItem.STATUS_CANCELLED, info, null);
    }

    public void onDownloadCompleted(DownloadInfo info) {
        update(NotificationItem.STATUS_COMPLETED, info, null);
    }

    public void onDownloadFailed(DownloadInfo info, DownloadError error) {
        update(NotificationItem.STATUS_FAILED, info, error);
    }

    private void update(int status, DownloadInfo info, DownloadError error) {
        NotificationItem item = getNotification();
        if (item != null) item.updateNotification(status, info, error);
    }
}
