/*
 * Turns download lifecycle events into notifications and, for finished APK files, into app status
 * reports. Each lifecycle callback passes the event to the parent listener only when the
 * download's extra settings do not turn notifications off. On completion of an APK, the archive is
 * parsed on a background executor, and its package name goes to the global app status listener and
 * to the event handler registered for that download id. On failure with either of two error codes,
 * a size-limit activity is opened for the download.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ss.android.socialbase.appdownloader.api.AppStatusListener;
import com.ss.android.socialbase.appdownloader.view.DownloadSizeLimitActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadGlobals;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.listener.DownloadEventHandler;
import com.ss.android.socialbase.downloader.listener.NotificationDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.NotificationItem;

import java.io.File;

public final class DownloadNotifier extends NotificationDownloadListener {
    private String title;
    private Context context;
    private String description;
    private int downloadId;
    private NotificationItem notification;
    private String savePath;
    private String fileName;

    public DownloadNotifier(Context context, int downloadId, String title, String description, String savePath, String fileName) {
        if (context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = DownloadGlobals.getAppContext();
        }
        this.downloadId = downloadId;
        this.title = title;
        this.description = description;
        this.savePath = savePath;
        this.fileName = fileName;
    }

    public DownloadNotifier(NotificationItem notification) {
        this.context = DownloadGlobals.getAppContext();
        this.notification = notification;
    }

    @Override
    public final NotificationItem getNotification() {
        // An item passed to the second constructor is returned as is. Otherwise a new
        // AppNotificationItem is built from the stored fields on every call and is never kept in
        // the field.
        if (this.notification != null) return this.notification;
        if (this.context != null) {
            return new AppNotificationItem(this.context, this.downloadId, this.title, this.description, this.savePath, this.fileName);
        }
        // Reached only when no item was given and the context is null, so this returns null.
        return this.notification;
    }

    @Override
    public final void onDownloadStart(final DownloadInfo info) {
        if (info != null && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadStart(info);
        }
    }

    @Override
    public final void onDownloadPaused(final DownloadInfo info) {
        if (info != null && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadPaused(info);
        }
    }

    @Override
    public final void onDownloadResumed(final DownloadInfo info) {
        if (info != null && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadResumed(info);
        }
    }

    @Override
    public final void onDownloadCancelled(final DownloadInfo info) {
        if (info != null && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadCancelled(info);
        }
    }

    @Override
    public final void onDownloadCompleted(final DownloadInfo info) {
        // Both the install check and the activity launch need the context, so nothing is done
        // without it, not even the notification.
        if (info == null || this.context == null) return;
        if (info.canShowNotification() && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadCompleted(info);
        }
        // Hidden downloads skip the install step unless that flag is overridden. The notification
        // above has already been handled either way.
        if (info.hidden && !info.hiddenOverridden) return;
        if (AppDownloadUtils.isInstallCheckDisabled(info.extra)) return;
        final String mimeType = info.mimeType;
        if (TextUtils.isEmpty(mimeType) || !mimeType.equals("application/vnd.android.package-archive")) return;
        // The update status is read on the calling thread, before the task is queued, and the task
        // captures it.
        final int openAppUpdateStatus = AppDownloadUtils.getOpenAppUpdateStatus(this.context, info.getId(), false);
        DownloadGlobals.getExecutor().execute(new Runnable() {
            public final void run() {
                AppStatusListener appStatusListener = AppDownloader.getInstance().appStatusListener;
                Downloader.getInstance(DownloadNotifier.this.context);
                DownloadEventHandler eventHandler = Downloader.getEventHandler(info.getId());
                // With no one to tell, the archive is never parsed.
                if (appStatusListener == null && eventHandler == null) return;
                File file = new File(info.savePath, info.name);
                // The file may be gone by the time the task runs, for example if it was deleted
                // after completing.
                if (!file.exists()) return;
                try {
                    PackageInfo packageInfo = DownloadNotifier.this.context.getPackageManager().getPackageArchiveInfo(
                            file.getAbsolutePath(), AppDownloadUtils.getPackageInfoFlags());
                    if (packageInfo != null) {
                        String packageName = packageInfo.packageName;
                        // The archive's own package name is the default. The stored name wins only
                        // when the status is not 1 and is non-empty. For example, status 0 with
                        // stored name "a.b" reports "a.b", while status 1 reports the name read
                        // from the APK.
                        if (openAppUpdateStatus != 1 && !TextUtils.isEmpty(info.packageName)) {
                            packageName = info.packageName;
                        }
                        if (appStatusListener != null) {
                            appStatusListener.onAppStatusChanged(info.getId(),
                                    1, packageName);
                        }
                        if (eventHandler != null) {
                            eventHandler.handleEvent(1,
                                    info, packageName, "");
                        }
                    }
                } catch (Exception e) {
                    // Parse or callback errors are logged here, so they do not escape into the
                    // executor thread.
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });
    }

    @Override
    public final void onDownloadFailed(DownloadInfo info, DownloadError cause) {
        // The size-limit screen can only open when a notification is allowed, because the launch
        // sits inside this same check.
        if (info != null && this.context != null && info.canShowNotification() && !AppDownloadUtils.isNotificationDisabled(info.extra)) {
            super.onDownloadFailed(info, cause);
            // For error code 1013 or 1024, the activity receives the download id under
            // "extra_click_download_ids" so it knows which download failed.
            if (cause != null && (cause.getErrorCode() == 1013 || cause.getErrorCode() == 1024)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("extra_click_download_ids", info.getId());
                intent.setClassName(this.context.getPackageName(), DownloadSizeLimitActivity.class.getName());
                // A new task is required because the activity is started from a non-activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            }
        }
    }
}
