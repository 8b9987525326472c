// Stand-in for the ByteDance downloader's SizeProvider: the size of a chunk's segment.
package com.ss.android.socialbase.downloader.downloader;

public interface SizeProvider {
    long getSize(int chunk, int seg);
}
