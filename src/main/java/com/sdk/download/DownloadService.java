/*
 * Each intent runs on IntentService's background thread, one after another. onHandleIntent finds
 * the target file through DownloadHelper.getFile, downloads only when it is missing, and returns
 * before installing if the download fails.
 */
package com.sdk.download;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tmsecure.dksdk.util.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the intent's URL once; extra isInstall opens the installer on it.
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getDataString();
        File file = DownloadHelper.getFile(url);
        if (!file.exists() && !download(url, file)) {
            return;
        }
        if (intent.getBooleanExtra("isInstall", false)) {
            DownloadUtils.installApk(Uri.fromFile(file), this);
        }
    }

    //先写临时文件，完整下载后再改名
    private boolean download(String url, File file) {
        // For a target named 123.apk the data goes to 123.apk.tmp, so the final name exists only
        // once every byte has arrived.
        File temp = new File(file.getPath() + ".tmp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
            // A failed rename also returns false, so no install follows.
            return temp.renameTo(file);
        } catch (IOException e) {
            // Drops the partial data of a failed read or write.
            temp.delete();
            return false;
        }
    }
}
