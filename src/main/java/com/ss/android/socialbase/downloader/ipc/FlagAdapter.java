/*
 * Reads a remote AidlFlag through the local Flag interface; if the Binder call throws, isEnabled
 * prints the trace and reports false.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.callback.AidlFlag;
import com.ss.android.socialbase.downloader.callback.Flag;

/**
 * 把 AidlFlag 适配为本地 Flag，远程调用失败时返回 false。
 */
final class FlagAdapter implements Flag {
    final AidlFlag delegate;
    FlagAdapter(AidlFlag delegate) { this.delegate = delegate; }

    @Override
    public boolean isEnabled() {
        try { return delegate.isEnabled(); } catch (RemoteException e) { e.printStackTrace(); return false; }
    }
}
