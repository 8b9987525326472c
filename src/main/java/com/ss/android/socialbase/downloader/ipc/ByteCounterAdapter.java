package com.ss.android.socialbase.downloader.ipc;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.callback.AidlByteCounter;
import com.ss.android.socialbase.downloader.downloader.ByteCounter;

/**
 * 把 AidlByteCounter 适配为本地 ByteCounter，远程调用失败时返回 0。
 */
final class ByteCounterAdapter implements ByteCounter {
    final AidlByteCounter delegate;

    ByteCounterAdapter(AidlByteCounter delegate) {
        this.delegate = delegate;
    }

    /**
     * A remote failure gives 0, the same value a real count of 0 would give.
     */
    @Override
    public int count(long bytes) {
        try {
            return delegate.count(bytes);
        } catch (RemoteException e) {
            // Only logged; the caller just gets 0 back.
            e.printStackTrace();
            return 0;
        }
    }
}
