/*
 * Starts DownloadService for the URL with isInstall always true, so the installer opens once the
 * file is present; DownloadService does not read the title extra.
 */
package com.sdk.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Downloader {

    //下载并安装
    public static void download(Context context, String url, String title) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("title", title);
        intent.putExtra("isInstall", true);
        intent.setData(Uri.parse(url));
        context.startService(intent);
    }
}
