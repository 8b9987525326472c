/*
 * Downloads an APK through the system DownloadManager and, when the download-complete broadcast
 * arrives, hands the file to the system installer. downloadApk stores the enqueued id and the
 * DownloadManager in fields, then registers the receiver. The receiver reads both fields,
 * unregisters itself and calls installApk. An instance keeps only one id, so a second downloadApk
 * on the same instance overwrites it and registers the same receiver again. installApk turns the
 * URI into a file path, then on API 24 and later shares the file through a FileProvider URI
 * instead of a file URI.
 */
package com.tencent.tmsecure.dksdk.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 下载工具类
 */
public class DownloadUtils {
    private static final String TAG = "DownloadUtils";
    private Context mContext;
    //下载器
    private DownloadManager downloadManager;
    //下载顺序码（通过下载顺序码可以查询对应的下载项）
    private long downloadId;

    public DownloadUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 下载apk
     *
     * @param url   apk的完整路径
     * @param title 通知栏显示的标题和描述
     */
    public void downloadApk(String url, String title) {
        // The name is everything after the last slash: a URL ending in /app.apk saves as app.apk,
        // and a trailing ?x=1 would stay part of the name.
        String name = url.substring(url.lastIndexOf("/") + 1);
        DownloadManager.Request request = null;
        try {
            // Request throws for URLs that are not http or https, so such a call returns before
            // anything is enqueued or registered.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (Exception e) {
            ToolUtil.log("downLoad failed :%s"+ e.getLocalizedMessage());
            return;
        }
        request.setTitle(title);
        request.setDescription(title);
        // 通知栏显示的方式
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 下载到的目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        // 得到系统下载服务
        downloadManager = (DownloadManager) mContext.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // 下载并得到下载的id
        downloadId = downloadManager.enqueue(request);

        // 设置下载的监听广播
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }


    /**
     * 将Uri解析为本地文件路径，无法解析时返回null
     */
    private static String getRealFilePath(Context context, Uri uri) {
        // No scheme and file: both use the URI path directly. content: asks the provider for its
        // DATA column. Any other scheme, or a missing column, yields null.
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // If the provider does not report the DATA column, index is -1 and the path stays
            // null.
            Cursor cursor = context.getContentResolver()
                    .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    public static void installApk(final Uri apkUri, Context mContext) {

        // Returns silently when the URI, its path or the file is missing, so a failed download
        // shows no install prompt and reports no error.
        if (null == apkUri) {
            return;
        }

        ToolUtil.log("Download apk finish ,apkUri:%s"+ apkUri.toString());

        final String path = getRealFilePath(mContext, apkUri);
        if (null == path) {
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            return;
        }

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context here can be the receiver's context rather than an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, file URIs cannot be passed to another app. The file is therefore shared
        // through a FileProvider whose authority is this package name plus .fileprovider, and the
        // installer is granted read access; the app must declare a provider with that authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final Uri data2 = FileProvider.getUriForFile(mContext, ToolUtil.getPackageName(mContext)+".fileprovider", file);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data2, "application/vnd.android.package-archive");
            ToolUtil.log("Install apk,\ndata: %s"+ data2);
        } else {
            final Uri data2 = Uri.fromFile(file);
            intent.setDataAndType(data2, "application/vnd.android.package-archive");
            ToolUtil.log("Install apk,\ndata: %s"+ data2);
        }

        try {
            // If the installer activity cannot be started, the exception is caught and logged, not
            // thrown.
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToolUtil.log("Start system install activity exception: %s"+  e.getLocalizedMessage());
        }
    }


    /**
     * The broadcast's own download id is not read; the file installed is always the one stored in
     * downloadId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //调用方法，检查是否下载完成
            ToolUtil.log("----- getDownloadPercent   =" + (getDownloadPercent(downloadId)));
            ToolUtil.log("----- getDownloadPercent  intent.getAction() =" + (intent.getAction()));
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // Unregistering first means one registration triggers at most one install.
                mContext.unregisterReceiver(this);
                Uri apkUri = downloadManager.getUriForDownloadedFile(downloadId);
                installApk(apkUri,context);
            }
        }
    };

    /**
     * Whole-percent progress by integer division, e.g. 512 of 2048 bytes gives 25. A total of 0 or
     * less, or an id with no row, gives 0. It uses downloadManager, so it only works after
     * downloadApk.
     */
    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query downloadQuery = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(downloadQuery);
        if (cursor.moveToFirst()) {
            int bytesDLIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long bytesDL = cursor.getLong(bytesDLIndex);
            int bytesTotalIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long bytesTotal = cursor.getLong(bytesTotalIndex);
            cursor.close();
            // Multiplying by 100 before dividing keeps precision, and the long literal keeps the
            // product in long range.
            return bytesTotal > 0 ? (int) ((bytesDL * 100l) / bytesTotal) : 0;
        }
        cursor.close();
        return 0;
    }
}
