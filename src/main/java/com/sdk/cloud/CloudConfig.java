/*
 * getInstance builds a new object on each call, but every one opens the same private cloud_config
 * file through the application context. getDownloadUrl falls back to an empty string when no URL
 * is stored.
 */
package com.sdk.cloud;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The cloud settings (newVersion, uploadTitle, isforce, downloadUrl), kept in SharedPreferences.
 */
public class CloudConfig {

    public final SharedPreferences prefs;

    private CloudConfig(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("cloud_config", Context.MODE_PRIVATE);
    }

    public static CloudConfig getInstance(Context context) {
        return new CloudConfig(context);
    }

    public String getDownloadUrl() {
        return prefs.getString("downloadUrl", "");
    }
}
