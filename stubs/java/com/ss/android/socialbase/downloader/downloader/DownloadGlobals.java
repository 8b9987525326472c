// Stand-in for the ByteDance downloader's DownloadGlobals: its application context and the
// executor of its background work.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class DownloadGlobals {
    static Context appContext;
    private static final Executor executor = Executors.newCachedThreadPool();

    public static Context getAppContext() {
        return appContext;
    }

    public static Executor getExecutor() {
        return executor;
    }
}
