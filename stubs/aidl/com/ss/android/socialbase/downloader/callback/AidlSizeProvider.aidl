// Stand-in for the ByteDance downloader's AidlSizeProvider: a SizeProvider across processes.
package com.ss.android.socialbase.downloader.callback;

interface AidlSizeProvider {
    long getSize(int chunk, int seg);
}
