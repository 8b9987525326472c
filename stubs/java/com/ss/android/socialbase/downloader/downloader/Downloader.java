// Stand-in for the ByteDance downloader's Downloader: keeps the event handler of each download id.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.listener.DownloadEventHandler;

public final class Downloader {
    private static Downloader instance;
    public static final SparseArray<DownloadEventHandler> eventHandlers = new SparseArray<>();

    public static synchronized Downloader getInstance(Context context) {
        if (instance == null) {
            DownloadGlobals.appContext = context.getApplicationContext();
            instance = new Downloader();
        }
        return instance;
    }

    public static DownloadEventHandler getEventHandler(int downloadId) {
        return eventHandlers.get(downloadId);
    }
}
