// Stand-in for the ByteDance downloader's AppNotificationItem: posts a download's notification,
// under the download's id, through the NotificationManager.
package com.ss.android.socialbase.appdownloader;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationItem;

public class AppNotificationItem extends NotificationItem {
    private static final String CHANNEL = "download";
    private static final String[] STATUS_TEXTS = {"", "Downloading", "Paused", "Downloading", "Cancelled", "Completed", "Failed"};
    private final Context context;
    private final int downloadId;
    private final String title;
    private final String description;

    public AppNotificationItem(Context context, int downloadId, String title, String description, String savePath, String fileName) {
        this.context = context;
        this.downloadId = downloadId;
        this.title = title;
        this.description = description;
    }

    @Override
    public void updateNotification(int status, DownloadInfo info, DownloadError error) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        String text = error == null ? STATUS_TEXTS[status] : STATUS_TEXTS[status] + ": " + error.getMessage();
        manager.notify(downloadId, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(status == STATUS_COMPLETED ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(description)
                .setOngoing(status == STATUS_START || status == STATUS_RESUMED)
                .build());
    }
}
