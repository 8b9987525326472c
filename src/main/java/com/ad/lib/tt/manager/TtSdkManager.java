/*
 * Eagerly created singleton that passes calls through to TTAdSdk's ad manager. createAdNative
 * returns a TTAdNative for the given context on each call.
 */
package com.ad.lib.tt.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Entry to the ByteDance SDK for the loaders.
 */
public class TtSdkManager {

    private static TtSdkManager instance = new TtSdkManager();

    public static TtSdkManager get() {
        return instance;
    }

    public TTAdNative createAdNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
        // Hands the permission request for this context to the SDK.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }
}
