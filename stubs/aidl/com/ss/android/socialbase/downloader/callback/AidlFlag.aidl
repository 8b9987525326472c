// Stand-in for the ByteDance downloader's AidlFlag: a Flag across processes.
package com.ss.android.socialbase.downloader.callback;

interface AidlFlag {
    boolean isEnabled();
}
