// Stand-in for the ByteDance downloader's AidlMonitor: a Monitor across processes.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.task.TaskInfo;

interface AidlMonitor {
    void onMonitor(int code, in TaskInfo info, String key, String value);
    boolean check(boolean flag);
    String getTag();
}
