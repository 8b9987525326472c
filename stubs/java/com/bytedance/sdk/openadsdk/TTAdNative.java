// Stand-in for the Pangle (ByteDance) ad SDK's TTAdNative: fills a request naming a code id with an
// ad made from the request, answers one without a code id with an error; calls back on the main looper.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class TTAdNative {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Unlike the SDK, which requests ads from its servers, this stub answers at once on the main
     * looper: a slot with no code id gets error 40001, and any other gets a single ad built from
     * the slot.
     */
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null) {
                    listener.onError(40001, "no code id");
                } else {
                    listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(slot)));
                }
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null) {
                    listener.onError(40001, "no code id");
                } else {
                    // Load and cached are reported together in the same posted task, with no
                    // download in between, unlike the SDK, where caching follows the video
                    // download.
                    listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                    listener.onFullScreenVideoCached();
                }
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slot.codeId == null) {
                    listener.onError(40001, "no code id");
                } else {
                    // The reward video simply carries the slot's reward name and amount.
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardName, slot.rewardAmount));
                    listener.onRewardVideoCached();
                }
            }
        });
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(java.util.List<TTNativeAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
