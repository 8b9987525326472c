// Stand-in for the ByteDance downloader's Flag: a switch asked by the downloader.
package com.ss.android.socialbase.downloader.callback;

public interface Flag {
    boolean isEnabled();
}
