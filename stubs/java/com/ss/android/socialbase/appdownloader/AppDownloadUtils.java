// Stand-in for the ByteDance downloader's AppDownloadUtils: reads a download's extra settings.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import org.json.JSONObject;

public final class AppDownloadUtils {

    public static boolean isNotificationDisabled(JSONObject extra) {
        return extra != null && extra.optBoolean("disable_notification");
    }

    public static boolean isInstallCheckDisabled(JSONObject extra) {
        return extra != null && extra.optBoolean("disable_install_check");
    }

    /** The download's stored setting (1: keep the archive's package name), else 1 or 0 by the default. */
    public static int getOpenAppUpdateStatus(Context context, int downloadId, boolean defaultValue) {
        return context.getSharedPreferences("download_settings", Context.MODE_PRIVATE)
                .getInt("open_app_update_status_" + downloadId, defaultValue ? 1 : 0);
    }

    public static int getPackageInfoFlags() {
        return 0;
    }
}
