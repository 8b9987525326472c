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

    public static int getOpenAppUpdateStatus(Context context, int downloadId, boolean defaultValue) {
        return 0;
    }

    public static int getPackageInfoFlags() {
        return 0;
    }
}
