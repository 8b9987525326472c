/*
 * Names each download after the URL's hashCode with an .apk suffix in the app's external download
 * folder; DownloadService writes there and isDownloaded checks it. getFile needs SdkManager.init
 * to have run.
 */
package com.sdk.download;

import android.content.Context;

import com.sdk.SdkManager;

import java.io.File;

public class DownloadHelper {

    //下载的文件，按链接命名
    static File getFile(String url) {
        return new File(SdkManager.getContext().getExternalFilesDir("download"), url.hashCode() + ".apk");
    }

    public static boolean isDownloaded(String url) {
        return getFile(url).exists();
    }

    public static void startDownload(Context context, String url) {
        Downloader.download(context, url, null);
    }
}
