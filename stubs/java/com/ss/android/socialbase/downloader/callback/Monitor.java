// Stand-in for the ByteDance downloader's Monitor: receives a task's monitor events.
package com.ss.android.socialbase.downloader.callback;

import com.ss.android.socialbase.downloader.task.TaskInfo;

public interface Monitor {
    void onMonitor(int code, TaskInfo info, String key, String value);

    boolean check(boolean flag);

    String getTag();
}
