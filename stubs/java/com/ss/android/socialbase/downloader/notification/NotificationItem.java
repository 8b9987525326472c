// Stand-in for the ByteDance downloader's NotificationItem: the notification of one download.
package com.ss.android.socialbase.downloader.notification;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract class NotificationItem {
    public static final int STATUS_START = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_RESUMED = 3;
    public static final int STATUS_CANCELLED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_FAILED = 6;

    /** Posts or updates the notification for the download's new status; error is set on failure. */
    public abstract void updateNotification(int status, DownloadInfo info, DownloadError error);
}
