// Stand-in for the ByteDance downloader's TaskBundle: a download task with its callbacks.
package com.ss.android.socialbase.downloader.task;

import com.ss.android.socialbase.downloader.callback.DownloadCallback;
import com.ss.android.socialbase.downloader.callback.DownloadListener;
import com.ss.android.socialbase.downloader.callback.Flag;
import com.ss.android.socialbase.downloader.callback.JsonCallback;
import com.ss.android.socialbase.downloader.callback.Monitor;
import com.ss.android.socialbase.downloader.callback.UriProvider;
import com.ss.android.socialbase.downloader.downloader.ByteCounter;
import com.ss.android.socialbase.downloader.downloader.SizeProvider;

public class TaskBundle {
    public TaskInfo info;
    public ByteCounter byteCounter;
    public DownloadListener listener;
    public DownloadListener backgroundListener;
    public DownloadListener extraListener;
    public Monitor monitor;
    public Flag flag;
    public DownloadCallback downloadCallback;
    public JsonCallback jsonCallback;
    public SizeProvider sizeProvider;
    public UriProvider uriProvider;

    public TaskBundle(TaskInfo info) {
        this.info = info;
    }
}
