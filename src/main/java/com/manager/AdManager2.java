/*
 * Loads several kinds of ads and caches each loaded ad so other code can pick it up later.
 * Full-screen, reward and native loads each pick a numeric slot and request through AdLoader. On
 * success they store the AdResult in the static adsBySlot map, where takeAd, pollAd and removeAd
 * later consume it; keyed loads go into adsByKey instead. A failed load starts a chain of retries,
 * each passing an incremented counter into a new request until the counter exceeds 2. Express-ad
 * and list loads keep their results in instance lists on the shared singleton.
 */
package com.manager;

import android.app.Activity;
import android.content.Context;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.manager.request.FullScreenRequest;
import com.manager.request.RewardRequest;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.sdk.SdkManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager2 {

    /**
     * Slot number to most recently loaded ad; a newer load for the same slot replaces the older
     * entry, and the take methods remove entries so each ad is handed out once.
     */
    static Map<Integer, AdResult> adsBySlot = new HashMap<>();
    private static Map<String, AdResult> adsByKey = new HashMap<>();
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares the same lists
     * and the same synchronized lock.
     */
    private static AdManager2 instance = new AdManager2();
    private TTDrawFeedAd drawFeedAd = null;
    private Map<Integer, Activity> activitiesById = new HashMap<>();

    private List<NativeExpressADView> expressAds = new ArrayList();
    /**
     * Filled by loadExpressAd with every view delivered in onADLoaded, whether or not that view
     * later renders successfully.
     */
    private List<NativeExpressADView> renderedExpressAds = new ArrayList();
    /**
     * Holds only the batch from the most recent loadAdList success, because each success clears
     * the list before adding.
     */
    public List<AdResult> loadedAds = new ArrayList<>();

    public static int loadCount = 0;
    public static int pendingCount = 0;

    public static AdManager2 getInstance() {
        return instance;
    }

    /**
     * Uses the SPORT reward type, which loadRewardAd maps to slot 34.
     */
    public final void loadSportReward() {
        loadRewardAd(SdkManager.getContext(), RewardType.SPORT);
    }

    /**
     * Slot 46 makes loadAdForSlot request native type 1.
     */
    public final void loadNativeAd() {
        loadAdForSlot(46, "");
    }

    /**
     * Maps COMMON to slot 32, MONEY to 15 and WATER to 37. The lock covers only sending the
     * request; the listener callbacks run later, outside it.
     */
    public final synchronized void loadFullScreenAd(Context context, FullType fullType) {
        switch (fullType) {
            case COMMON:
                loadFullScreenAdSlot(context, 32, fullType);
                break;
            case MONEY:
                loadFullScreenAdSlot(context, 15, fullType);
                break;
            case WATER:
                loadFullScreenAdSlot(context, 37, fullType);
                break;
            default:
                break;
        }
    }

    private void loadFullScreenAdSlot(final Context context, final int slot, final FullType fullType) {
        final FullScreenRequest request = new FullScreenRequest(fullType);

        MobclickAgent.onEvent(context, "");
        AdLoader.getInstance().getLoader(context, 0).loadFullScreenVideo(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                // The slot captured at request time decides where the ad lands, so two loads for
                // one slot leave only the later result.
                adsBySlot.put(slot, ad);
                ad.interaction.registerViews(null, null, "", "");
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
            }

            @Override
            public final void onAdFailed() {
                // The first failure starts the retry chain at counter 0, which permits up to three
                // more requests.
                loadFullScreenAdRetry(context, 0, slot, fullType);
            }
        });
    }

    public final void loadFullScreenAdRetry(final Context context, final int retry, final int slot, final FullType fullType) {
        // Counter trace: attempts run with 0, 1 and 2, and 3 stops here. Together with the first
        // request, one failing slot costs at most four requests.
        if (retry > 2) {
            return;
        }
        MobclickAgent.onEvent(context, "");

        final FullScreenRequest request = new FullScreenRequest(fullType);
        AdLoader.getInstance().getLoader(context, 0).loadFullScreenVideo(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                MobclickAgent.onEvent(context, "");

                adsBySlot.put(slot, ad);
                ad.interaction.registerViews(null, null, "", "");
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {

            }

            @Override
            public final void onAdFailed() {

                // Each failure schedules the next attempt with the counter one higher; errors
                // reported through onAdError do not retry.
                loadFullScreenAdRetry(context, (retry + 1), slot, fullType);
            }
        });
    }

    /**
     * EARNHEHUA 16, REVIVE 31, COMMON 33, SPORT 34, WATER 35, SLEEP 36, EARN_GOLD 38; OFFLINE and
     * anything else fall to the default slot 30.
     */
    public final synchronized void loadRewardAd(final Context context, final RewardType rewardType) {
        int slotTemp;

        switch (rewardType) {
            case EARNHEHUA:
                slotTemp = 16;
                break;
            case REVIVE:
                slotTemp = 31;
                break;
            case COMMON:
                slotTemp = 33;
                break;
            case SPORT:
                slotTemp = 34;
                break;
            case WATER:
                slotTemp = 35;
                break;
            case SLEEP:
                slotTemp = 36;
                break;
            case EARN_GOLD:
                slotTemp = 38;
                break;
            default:
                slotTemp = 30;
                break;
        }

        // slotTemp is assigned in several branches, so it is not effectively final and the
        // anonymous listener cannot capture it; this final copy is what the callbacks see.
        final int slot = slotTemp;

        final RewardRequest request = new RewardRequest(rewardType);

        MobclickAgent.onEvent(context, "");
        AdLoader.getInstance().getLoader(context, 0).loadRewardVideo(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                MobclickAgent.onEvent(context, "");

                adsBySlot.put(slot, ad);
                ad.interaction.registerViews(null, null, "", "");
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
            }

            @Override
            public final void onAdFailed() {

                loadRewardAdRetry(context, 0, slot, rewardType);
            }
        });
    }

    /**
     * Same counter rule as the full-screen retry, but this chain sends no analytics event, either
     * before a request or on success.
     */
    public final void loadRewardAdRetry(final Context context, final int retry, final int slot, final RewardType rewardType) {
        if (retry > 2) {
            return;
        }
        RewardRequest request = new RewardRequest(rewardType);
        AdLoader.getInstance().getLoader(context, 0).loadRewardVideo(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {
                adsBySlot.put(slot, ad);
                ad.interaction.registerViews(null, null, "", "");
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
            }

            @Override
            public final void onAdFailed() {
                loadRewardAdRetry(context, (retry + 1), slot, rewardType);
            }
        });
    }

    /**
     * Starts directly at retry 0 with loader type 0, so one key gets at most three requests in
     * total: counters 0, 1 and 2.
     */
    public final synchronized void loadKeyedAd(Context context, String key) {
        loadKeyedAdRetry(context, key, 0, 0);
    }

    /**
     * Builds a 1080x1920 reward-video request whose code id is the key, and forwards the same
     * loader type on every retry.
     */
    private synchronized void loadKeyedAdRetry(final Context context, final String key, final int loaderType, final int retry) {
        if (retry > 2) {
            return;
        }
        final AdRequest request = new AdRequest();
        request.codeId = key;
        request.height = 1920;
        request.width = 1080;
        request.build();
        AdLoader.getInstance().getLoader(context, loaderType).loadRewardVideo(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                // Results are stored by the string key, separate from the slot map, so takeAd and
                // pollAd never return them.
                adsByKey.put(key, ad);
                ad.interaction.registerViews(null, null, "", "");
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
            }

            @Override
            public final void onAdFailed() {

                loadKeyedAdRetry(context, key, loaderType, (retry + 1));
            }
        });
    }

    /**
     * Reads and removes in one call. A slot with no cached ad returns null, and a second call for
     * the same slot also returns null.
     */
    public static AdResult takeAd(int key) {
        AdResult result = adsBySlot.get(key);
        adsBySlot.remove(key);
        return result;
    }

    /**
     * Behaves exactly like takeAd: get, then remove.
     */
    public static AdResult pollAd(int key) {
        AdResult result = adsBySlot.get(key);
        adsBySlot.remove(key);
        return result;
    }

    /**
     * The containsKey check makes removing an absent slot a no-op.
     */
    public static void removeAd(int key) {
        if (adsBySlot.containsKey(key)) {
            adsBySlot.remove(key);
        }
    }

    /**
     * Native request with a 1080x1920 size; the listener stores results in adsBySlot under the
     * given slot.
     */
    private synchronized void loadAdForSlot(final int slot, final String id) {

        // Slots 41 and 46 request native type 1; any other slot, such as 16, requests type 2.
        int type = (slot == 41) || (slot == 46) ? 1 : 2;
        AdRequest request = new AdRequest();
        request.codeId = id;
        request.width = 1080;
        request.height = 1920;
        request.nativeAdType = type;
        AdLoader.getInstance().getLoader(SdkManager.getContext(), 0).loadNativeAd(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                adsBySlot.put(slot, ad);
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
            }

            @Override
            public final void onAdFailed() {

                // On this first attempt only onAdFailed starts a retry; onAdError does nothing.
                // Retries use the SDK-wide context, not one supplied by a caller.
                loadAdForSlotRetry(SdkManager.getContext(), 0, slot, id);
            }
        });
    }

    /**
     * Unlike the first attempt, both onAdError and onAdFailed advance the counter here. The same 0
     * to 2 limit applies, so after the first request at most three more follow.
     */
    public final void loadAdForSlotRetry(final Context context, final int retry, final int slot, final String id) {
        if (retry > 2) {
            return;
        }
        AdRequest request = new AdRequest();
        request.codeId = id;
        request.width = 1080;
        request.height = 1920;
        request.nativeAdType = (slot == 41) || (slot == 46) ? 1 : 2;
        AdLoader.getInstance().getLoader(context, 0).loadNativeAd(request, new AdListener() {

            @Override
            public final void onAdLoaded(AdResult ad) {

                MobclickAgent.onEvent(context, "");

                adsBySlot.put(slot, ad);
                // Loads the first listed image and the single image URL into the Glide cache so a
                // later display need not fetch them; each is skipped when its field is null.
                if (ad.imageUrls != null)
                    Glide.with(context).load(ad.imageUrls.get(0)).preload();
                if (ad.imageUrl != null)
                    Glide.with(context).load(ad.imageUrl).preload();
            }

            @Override
            public final void onAdShow() {
            }

            @Override
            public final void onAdError() {
                loadAdForSlotRetry(context, retry + 1, slot, id);
            }

            @Override
            public final void onAdFailed() {
                loadAdForSlotRetry(context, retry + 1, slot, id);
            }
        });
    }

    /**
     * Requests full-width, auto-height express ads through the Tencent ads SDK. Render success and
     * click each send two reports, while a no-ad result is ignored and nothing is retried.
     */
    public final synchronized void loadExpressAd(final Context context) {
        NativeExpressAD nativeExpressAD1 = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "", "", new NativeExpressAD.NativeExpressADListener() {

            @Override
            public final void onADLoaded(List<NativeExpressADView> list) {
                // Appends rather than replaces, so repeated loads keep growing the list.
                renderedExpressAds.addAll(list);
            }

            @Override
            public final void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                SdkManager.getReporter().report(context, "");
                SdkManager.getReporter().report(context, "");
            }

            @Override
            public final void onADExposure(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onADClicked(NativeExpressADView nativeExpressADView) {
                SdkManager.getReporter().report(context, "");
                SdkManager.getReporter().report(context, "");
            }

            @Override
            public final void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public final void onNoAD(AdError adError) {
            }
        });
        // Asks for six ads in one request; the views arrive together in onADLoaded.
        nativeExpressAD1.loadAD(6);
    }

    /**
     * Asks loader type 1 for a single native ad; only the batch callback onAdsLoaded keeps
     * results, and failures are not retried. Show and click events each send two reports.
     */
    public final void loadAdList() {
        AdRequest request = new AdRequest();
        request.adCount = 1;
        request.codeId = "";
        AdLoader.getInstance().getLoader(SdkManager.getContext(), 1).loadNativeAd(request, new AdListener() {

            @Override
            public final void onAdsLoaded(List<AdResult> list) {
                loadedAds.clear();
                loadedAds.addAll(list);
            }

            @Override
            public final void onAdLoaded(AdResult adResult) {
            }

            @Override
            public final void onAdFailed() {
            }

            @Override
            public final void onAdShow() {
                SdkManager.getReporter().report(SdkManager.getContext(), "");
                SdkManager.getReporter().report(SdkManager.getContext(), "");
            }

            @Override
            public final void onAdClick() {
                SdkManager.getReporter().report(SdkManager.getContext(), "");
                SdkManager.getReporter().report(SdkManager.getContext(), "");
            }
        });
    }
}
