/*
 * Singleton that builds a fresh ad loader on each getLoader call. getAdType always answers 0,
 * which getLoader maps to the ByteDance loader.
 */
package com.ad.lib;

import android.content.Context;

import com.ad.lib.bd.BaiduRewardVideoLoader;
import com.ad.lib.gdt.GdtExpressAdLoader;
import com.ad.lib.tt.TtAdLoader;

/**
 * Gives the loader of an ad type: 0 ByteDance, 1 GDT express ads, 2 Baidu reward videos.
 */
public class AdLoader {

    private static AdLoader instance = new AdLoader();

    public static AdLoader getInstance() {
        return instance;
    }

    public static int getAdType() {
        return 0;
    }

    public AdLoader2 getLoader(Context context, int type) {
        switch (type) {
            case 1:
                return new GdtExpressAdLoader(context);
            case 2:
                return new BaiduRewardVideoLoader(context);
            // Any type other than 1 or 2 lands here, 0 and negative values included.
            default:
                return new TtAdLoader(context);
        }
    }
}
