// Stand-in for the ByteDance downloader's AppDownloader: holds the app status listener.
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.api.AppStatusListener;

public final class AppDownloader {
    private static final AppDownloader instance = new AppDownloader();
    public AppStatusListener appStatusListener;

    public static AppDownloader getInstance() {
        return instance;
    }
}
