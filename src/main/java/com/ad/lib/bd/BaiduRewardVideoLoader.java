/*
 * Loads Baidu reward videos and adapts their callbacks to the shared AdListener. A finished video
 * download is reported as a loaded AdResult whose show call plays the stored ad. The Baidu ad is
 * kept in a field so that the result's show can reach it after loading completes.
 */
package com.ad.lib.bd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.lib.AdInteractionHelper;
import com.ad.lib.AdListener;
import com.ad.lib.AdLoader2;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import java.util.List;

public class BaiduRewardVideoLoader extends AdLoader2 {

    private Context  context;
    /**
     * Holds the ad from the most recent loadRewardVideo call. Every AdResult's show reads this
     * field when it is invoked, so after a second load an earlier result plays the newer ad.
     */
    RewardVideoAd rewardVideoAd = null;

    public BaiduRewardVideoLoader(Context context) {
                this.context = context;
    }

    @Override
    public void loadNativeAd(final AdRequest adRequest, final AdListener listener) {

    }

    @Override
    public void loadRewardVideo(final AdRequest adRequest, final AdListener listener) {


        // Each Baidu callback is forwarded to the shared listener without arguments; a downloaded
        // video is handed on as an AdResult that shows it. The failure reason and the close play
        // scale stay here.
        rewardVideoAd = new RewardVideoAd(context,adRequest.getCodeId(), new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        listener.onAdShow();

                    }

                    @Override
                    public void onAdClick() {

                        listener.onAdClick();
                    }

                    @Override
                    public void onAdClose(float playScale) {
                        listener.onAdClose();
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        listener.onAdFailed();

                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        listener.onAdLoaded(new AdResult(new AdResult.Interaction() {
                            @Override
                            public void show(Activity activity, AdInteractionHelper.Callback callback) {
                                // The activity and callback are not used, so the helper callback
                                // receives no show, click or close events from this loader.
                                rewardVideoAd.show();
                            }

                            @Override
                            public void bindDislike(Activity activity, View view) {
                            }

                            @Override
                            public void registerViews(ViewGroup group, List<View> clickViews, String showEventId, String clickEventId) {
                            }
                        }));

                    }

                    @Override
                    public void playCompletion() {

                    }

                    // A failed download is reported exactly like onAdFailed, so the listener
                    // cannot tell the two apart.
                    @Override
                    public void onVideoDownloadFailed() {
                        listener.onAdFailed();

                    }
                }, false);
            // Starts the request; the listener hears nothing until a Baidu callback fires.
            rewardVideoAd.load();


    }
}
