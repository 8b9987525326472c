package com.ad.lib.bd;

import android.content.Context;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader2;
import com.ad.lib.AdRequest;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

/**
 * Baidu loader that supports rewarded video only; native requests are accepted but never answered.
 */
public class BaiduRewardVideoLoader extends AdLoader2 {

    private Context  context;
    /**
     * Holds the ad from the latest request; each loadRewardVideo call replaces it.
     */
    RewardVideoAd rewardVideoAd = null;

    public BaiduRewardVideoLoader(Context context) {
                this.context = context;
    }

    /**
     * Does nothing: neither onAdLoaded nor onAdFailed ever reaches the listener.
     */
    @Override
    public void loadNativeAd(final AdRequest adRequest, final AdListener listener) {

    }

    @Override
    public void loadRewardVideo(final AdRequest adRequest, final AdListener listener) {


        // Each Baidu callback is forwarded to the shared listener without arguments. The failure
        // reason and the close play scale stay here.
        rewardVideoAd = new RewardVideoAd(context,adRequest.getCodeId(), new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   onAdShow  ");
                        listener.onAdShow();

                    }

                    @Override
                    public void onAdClick() {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   onAdClick  ");

                        listener.onAdClick();
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   onAdClose  ");
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   onAdFailed  " + reason);
                        // The reason text is not passed on, so callers only learn that the load
                        // failed.
                        listener.onAdFailed();

                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   onVideoDownloadSuccess  ");

                    }

                    @Override
                    public void playCompletion() {
                        StringBuilder stringBuilder = new StringBuilder(BaiduRewardVideoLoader.class.getName() + "   playCompletion  ");

                    }

                    @Override
                    public void onVideoDownloadFailed() {

                    }
                }, false);
            // Starts the request; outcomes arrive later through the callbacks above.
            rewardVideoAd.load();


    }
}
