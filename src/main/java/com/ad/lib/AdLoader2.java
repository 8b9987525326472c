package com.ad.lib;

/**
 * A loader of one ad service; a kind of ad it does not load answers onAdFailed().
 */
public abstract class AdLoader2 {

    /**
     * The failure is reported synchronously, before this method returns.
     */
    public void loadNativeAd(AdRequest adRequest, AdListener listener) {
        listener.onAdFailed();
    }

    public void loadRewardVideo(AdRequest adRequest, AdListener listener) {
        listener.onAdFailed();
    }

    public void loadFullScreenVideo(AdRequest adRequest, AdListener listener) {
        listener.onAdFailed();
    }
}
