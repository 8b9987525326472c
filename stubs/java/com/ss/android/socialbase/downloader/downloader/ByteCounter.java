// Stand-in for the ByteDance downloader's ByteCounter: counts downloaded bytes.
package com.ss.android.socialbase.downloader.downloader;

public interface ByteCounter {
    int count(long bytes);
}
