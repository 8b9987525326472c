/*
 * Answers local SizeProvider queries by asking a remote AidlSizeProvider with the same chunk and
 * seg. A RemoteException is printed and gives 0L, which callers cannot tell apart from a real size
 * of 0.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.callback.AidlSizeProvider;
import com.ss.android.socialbase.downloader.downloader.SizeProvider;

/**
 * 把 AidlSizeProvider 适配为本地 SizeProvider，远程调用失败时返回 0。
 */
final class SegmentQueryAdapter implements SizeProvider {
    final AidlSizeProvider delegate;

    SegmentQueryAdapter(AidlSizeProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getSize(int chunk, int seg) {
        try {
            return delegate.getSize(chunk, seg);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
