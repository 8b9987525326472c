// Stand-in for the ByteDance downloader's DownloadInfo: one download and its settings.
package com.ss.android.socialbase.downloader.model;

import org.json.JSONObject;

public class DownloadInfo {
    private final int id;
    public String name;
    public String savePath;
    public String mimeType;
    public String packageName;
    public JSONObject extra;
    public boolean hidden;
    public boolean hiddenOverridden;

    public DownloadInfo(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean canShowNotification() {
        return !hidden;
    }
}
