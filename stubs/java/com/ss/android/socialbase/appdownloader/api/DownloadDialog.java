// Stand-in for the ByteDance downloader's DownloadDialog: a dialog the downloader shows.
package com.ss.android.socialbase.appdownloader.api;

public interface DownloadDialog {
    void show();

    boolean isShowing();
}
