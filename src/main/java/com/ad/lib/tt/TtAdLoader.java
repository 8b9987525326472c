/*
 * Loads native, full-screen video and reward video ads through the ByteDance open ad SDK and wraps
 * each loaded ad in an AdResult whose Interaction lets the caller show it, bind a dislike button
 * and register views. Each load builds an AdSlot, obtains a TTAdNative from TtSdkManager and
 * requests permissions before the request starts. The SDK's interaction callbacks are installed
 * only in registerViews. They report to the AdInteractionHelper callback stored by show, to the
 * AdListener given to the load, and to analytics through SdkManager and Umeng.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader2;
import com.ad.lib.AdInteractionHelper;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.ad.lib.tt.manager.TtSdkManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.sdk.SdkManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TtAdLoader extends AdLoader2 {


    /**
     * This flag is shared by every native load on this loader. It is reset before each request and
     * set once an ad is taken, so an onError that arrives after that success is ignored.
     */
    boolean adLoaded = false;
    UnifiedInterstitialAD interstitialAd = null;
    /**
     * Context handed to the SDK and to analytics calls; it is given once at construction.
     */
    Context context;

    public TtAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeAd(final AdRequest adRequest, final AdListener listener) {

        TTAdNative mTTAdNative = TtSdkManager.get().createAdNative(context);

        TtSdkManager.get().requestPermissionIfNecessary(context);

        // Width, height and native type come from the request, unlike the fixed 1080 by 1920 size
        // used for videos below.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(adRequest.getWidth(), adRequest.getHeight())
                .setNativeAdType(adRequest.getNativeAdType())
                .build();


        adLoaded = false;
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

            @Override
            public void onError(int code, String message) {
                // Failure is reported only while no ad has been accepted since the last reset.
                if (!adLoaded) {
                    listener.onAdFailed();
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> ads) {

                // A null or empty list also counts as a failure, and it is reported without
                // touching adLoaded.
                if(ads == null || ads.size() == 0){
                    listener.onAdFailed();
                    return;
                }

                // Only the first ad is used; any others in the list are dropped.
                TTNativeAd ad = ads.get(0);
                adLoaded = true;

                final AdResult adResult = new AdResult(new AdResult.Interaction() {

                    // Set by show; until then it is null and the callbacks below skip it.
                    AdInteractionHelper.Callback helper;

                    // For native ads, show only records the callback. The ad's content reaches the
                    // screen through the caller's own views, filled from the AdResult fields.
                    @Override
                    public void show(Activity act, AdInteractionHelper.Callback helper) {
                        this.helper = helper;
                    }

                    // Does nothing for a null view. Otherwise a click on the view opens the SDK
                    // dislike dialog, and if the SDK returns no dialog the click does nothing. The
                    // dialog's choice callbacks are empty.
                    @Override
                    public void bindDislike(Activity mContext, final View view) {
                        if (view != null) {
                            final TTAdDislike dislikeDialog = ad.getDislikeDialog(mContext);
                            if (dislikeDialog != null) {
                                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                                    @Override
                                    public void onSelected(int i, String s) {
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dislikeDialog != null) {
                                        dislikeDialog.showDislikeDialog();
                                    }
                                }
                            });
                        }
                    }

                    // The same list is passed as both the click views and the creative views.
                    // group is the container handed to the SDK, and showEventId and clickEventId
                    // become Umeng event names with the code id as their value.
                    @Override
                    public void registerViews(final ViewGroup group, List<View> clickViews, final String showEventId, final String clickEventId) {
                        ad.registerViewForInteraction(group, clickViews, clickViews, null, new TTNativeAd.AdInteractionListener() {
                            // Only a Umeng event is recorded here; the helper and the listener
                            // hear about clicks only through onAdCreativeClick.
                            @Override
                            public void onAdClicked(View view, TTNativeAd ad) {
                                MobclickAgent.onEvent(context, clickEventId, adRequest.getCodeId());
                            }

                            // The order is: the stored helper first, then the SdkManager and Umeng
                            // click events, then the load's listener.
                            @Override
                            public void onAdCreativeClick(View view, TTNativeAd ad) {

                                if (helper != null) {
                                    helper.onClick();
                                }


                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show_c");

                                MobclickAgent.onEvent(context, clickEventId, adRequest.getCodeId());
                                listener.onAdClick();
                            }

                            // Tracks the show, tells the helper if show was called, forwards to
                            // the listener and then records the Umeng show event.
                            @Override
                            public void onAdShow(TTNativeAd ad) {
                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show");

                                if (helper != null) {
                                    helper.onShow();
                                }

                                listener.onAdShow();

                                MobclickAgent.onEvent(context, showEventId, adRequest.getCodeId());
                            }
                        });


                    }


                });

                // loadTime is the wall-clock time in milliseconds at which the ad arrived.
                adResult.loadTime = System.currentTimeMillis();
                adResult.description = ad.getDescription();
                adResult.title = ad.getTitle();

                // Each TTImage contributes its URL in list order; for example, two images give two
                // URLs, and imageUrls.get(0) is the first image.
                List<TTImage> ttImages = ad.getImageList();
                List<String> urls = new ArrayList<>();

                for (TTImage image : ttImages) {
                    urls.add(image.getImageUrl());
                }
                adResult.imageUrls = urls;
                // A missing icon leaves iconUrl null instead of throwing.
                adResult.iconUrl = ad.getIcon() == null ? null : ad.getIcon().getImageUrl();
                adResult.buttonText = ad.getButtonText();
                adResult.adLogo = ad.getAdLogo();
                // Every result from this method carries source 0.
                adResult.source = 0;

                listener.onAdLoaded(adResult);
            }
        });
    }


    /**
     * Reads the UMENG_CHANNEL value from the application's manifest meta-data. Any exception, such
     * as a missing package or null metaData, leaves "UNKNOWN". If meta-data exists without that
     * key, getString returns null and null is returned.
     */
    static String getUmengChannel(Context context) {
        String channel = "UNKNOWN";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            // no channel metadata: keep "UNKNOWN"
        }
        return channel;
    }


    @Override
    public void loadFullScreenVideo(final AdRequest adRequest, final AdListener listener) {


        TTAdNative mTTAdNative = TtSdkManager.get().createAdNative(context);

        TtSdkManager.get().requestPermissionIfNecessary(context);

        // Size and orientation are fixed at 1080 by 1920 vertical, so the request supplies only
        // the code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();


        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {




            // There is no adLoaded guard here, so every onError reaches the listener as a failure.
            @Override
            public void onError(int code, String message) {
                listener.onAdFailed();
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                AdResult adResult = new AdResult(new AdResult.Interaction() {


                    AdInteractionHelper.Callback helper;

                    @Override
                    public void bindDislike(Activity mContext, final View view) {
                    }

                    // Keeps the callback for the interaction events and starts playback in the
                    // given activity.
                    @Override
                    public void show(Activity mContext, AdInteractionHelper.Callback helper) {
                        this.helper = helper;
                        ttFullScreenVideoAd.showFullScreenVideoAd(mContext);
                    }

                    // Installs the interaction listener; group and clickViews are not used. Show,
                    // click and close events are reported only once this has been called.
                    @Override
                    public void registerViews(final ViewGroup group, List<View> clickViews, final String showEventId, final String clickEventId) {
                        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {


                            @Override
                            public void onAdShow() {


                                // Two Umeng events are sent: a generic ad_show carrying the
                                // channel from getUmengChannel, then the caller's showEventId. The
                                // load's listener gets no onAdShow from full-screen ads.
                                MobclickAgent.onEvent(context, "ad_show", getUmengChannel(context));

                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show");

                                MobclickAgent.onEvent(context, showEventId);

                                if (helper != null) {
                                    helper.onShow();
                                }


                            }

                            @Override
                            public void onAdVideoBarClick() {

                                // Mirrors onAdShow for clicks; listener.onAdClick is not called
                                // for full-screen ads.
                                MobclickAgent.onEvent(context, "ad_click", getUmengChannel(context));


                                if (helper != null) {
                                    helper.onClick();
                                }

                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show_c");

                                MobclickAgent.onEvent(context, clickEventId);
                            }

                            // The helper hears of the close before the load's listener, which is
                            // the reverse of the reward video order below.
                            @Override
                            public void onAdClose() {
                                if (helper != null) {
                                    helper.onClose();
                                }

                                listener.onAdClose();
                            }

                            @Override
                            public void onSkippedVideo() {

                            }

                            @Override
                            public void onVideoComplete() {
                            }
                        });

                    }
                });


                // onAdLoaded is sent as soon as the ad object arrives, without waiting for
                // onFullScreenVideoCached.
                listener.onAdLoaded(adResult);
            }

            @Override
            public void onFullScreenVideoCached() {


            }
        });
    }

    @Override
    public void loadRewardVideo(final AdRequest adRequest, final AdListener listener) {

        // The user id is a fresh random double on each call, for example "0.4187…", so the id
        // changes from load to load. The reward name and amount are fixed.
        double random = new Random().nextDouble();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adRequest.getCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("code")   //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID(String.valueOf(random))//用户id
                .setOrientation(TTAdConstant.VERTICAL)//设置期望视频播放的方向，为TTAdConstant.HORIZONTAL或TTAdConstant.VERTICAL
                .build();

        TTAdNative mTTAdNative = TtSdkManager.get().createAdNative(context);

        //申请权限
        TtSdkManager.get().requestPermissionIfNecessary(context);

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFailed();
            }


            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {

                AdResult adResult = new AdResult(new AdResult.Interaction() {

                    AdInteractionHelper.Callback helper;


                    @Override
                    public void bindDislike(Activity mContext, final View view) {
                    }

                    @Override
                    public void show(Activity mContext, AdInteractionHelper.Callback helper) {
                        this.helper = helper;
                        ttRewardVideoAd.showRewardVideoAd(mContext);
                    }


                    // Installs both the interaction listener and the download listener; playback
                    // events reach the helper and analytics only after this call.
                    @Override
                    public void registerViews(final ViewGroup group, List<View> clickViews, final String showEventId, String clickEventId) {

                        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {

                                // Helper first, then SdkManager and the caller's Umeng show event;
                                // the load's listener gets no onAdShow.
                                if (helper != null) {
                                    helper.onShow();
                                }
                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show");
                                MobclickAgent.onEvent(context, showEventId);
                            }

                            @Override
                            public void onAdVideoBarClick() {


                                // The click is tracked before the helper is told, and neither a
                                // Umeng click event nor listener.onAdClick is sent.
                                SdkManager.getInstance().trackEvent(context, "m_duobao_ad_all_show_c");

                                if (helper != null) {
                                    helper.onClick();
                                }
                            }

                            @Override
                            public void onAdClose() {

                                // Listener before helper here, the opposite of the full-screen
                                // close order.
                                listener.onAdClose();

                                if (helper != null) {
                                    helper.onClose();
                                }
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            // A playback error goes to the helper's onError and to SdkManager; the
                            // load's listener is not told.
                            @Override
                            public void onVideoError() {

                                if (helper != null) {
                                    helper.onError();
                                }

                                SdkManager.getInstance().trackEvent(context, "ad_error_reward");
                            }

                            // The verification event is tracked whatever rewardVerify says, and
                            // the amount and name are not passed on.
                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                SdkManager.getInstance().trackEvent(context, "ad_verify_reward");

                            }



                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        ttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                            }


                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                            }
                        });
                    }
                });


                // As with full-screen ads, onAdLoaded comes from the load callback rather than
                // from onRewardVideoCached.
                listener.onAdLoaded(adResult);
            }

            @Override
            public void onRewardVideoCached() {


            }
        });
    }


}
