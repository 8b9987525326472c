// Stand-in for the ByteDance downloader's AppStatusListener: told of a downloaded app's package.
package com.ss.android.socialbase.appdownloader.api;

public interface AppStatusListener {
    void onAppStatusChanged(int downloadId, int status, String packageName);
}
