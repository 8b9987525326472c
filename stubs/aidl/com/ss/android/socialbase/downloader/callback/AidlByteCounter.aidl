// Stand-in for the ByteDance downloader's AidlByteCounter: a ByteCounter across processes.
package com.ss.android.socialbase.downloader.callback;

interface AidlByteCounter {
    int count(long bytes);
}
