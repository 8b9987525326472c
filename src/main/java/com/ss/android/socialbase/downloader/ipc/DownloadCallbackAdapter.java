/*
 * Forwards download results from a local DownloadCallback call to a remote AidlDownloadCallback. A
 * null info drops the result without any remote call, and a RemoteException is printed and
 * swallowed, so callers never see remote failures.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.callback.AidlDownloadCallback;
import com.ss.android.socialbase.downloader.callback.DownloadCallback;
import com.ss.android.socialbase.downloader.error.DownloadError;
import com.ss.android.socialbase.downloader.task.TaskInfo;

/**
 * 把 AidlDownloadCallback 适配为本地 DownloadCallback。
 */
final class DownloadCallbackAdapter implements DownloadCallback {
    final AidlDownloadCallback delegate;
    DownloadCallbackAdapter(AidlDownloadCallback delegate) { this.delegate = delegate; }

    @Override
    public void onResult(TaskInfo info, DownloadError error, int reason) {
        if (info == null) {
            return;
        }
        try {
            delegate.onResult(info, error, reason);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
