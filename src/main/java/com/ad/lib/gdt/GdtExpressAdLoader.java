/*
 * Loads GDT native express ads for the request's code id at full width and automatic height, and
 * wraps each returned view in an AdResult. The whole batch reaches the listener in one onAdsLoaded
 * call. Exposure, click and close of any view in the batch, and a no-ad answer, go to that same
 * listener. Only loadNativeAd is overridden, so reward and full-screen requests fail at once
 * through AdLoader2.
 */
package com.ad.lib.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.lib.AdInteractionHelper;
import com.ad.lib.AdListener;
import com.ad.lib.AdLoader2;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader of GDT express ads: each result carries its NativeExpressADView in {@code ad}, which
 * renders itself; its exposure, click and close go to the listener.
 */
public class GdtExpressAdLoader extends AdLoader2 {

    Context context;

    public GdtExpressAdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeAd(final AdRequest adRequest, final AdListener listener) {
        // One SDK listener serves every view of this request, so the events it forwards do not say
        // which ad they came from.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), "", adRequest.getCodeId(), new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                List<AdResult> results = new ArrayList<>();
                for (NativeExpressADView view : list) {
                    // All three interaction methods do nothing, because the express view renders
                    // itself and AdViewFactory returns it without registering views.
                    AdResult adResult = new AdResult(new AdResult.Interaction() {
                        @Override
                        public void show(Activity activity, AdInteractionHelper.Callback callback) {
                        }

                        @Override
                        public void bindDislike(Activity activity, View view) {
                        }

                        @Override
                        public void registerViews(ViewGroup group, List<View> clickViews, String showEventId, String clickEventId) {
                        }
                    });
                    adResult.ad = view;
                    // Each ad is stamped with its own wrap time in epoch milliseconds.
                    adResult.loadTime = System.currentTimeMillis();
                    // Source 1 matches the type that AdLoader.getLoader maps to this loader.
                    adResult.source = 1;
                    results.add(adResult);
                }
                // Results are delivered as a list even when there is one ad; this loader never
                // calls onAdLoaded.
                listener.onAdsLoaded(results);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure of any view in the batch gives the same onAdShow call.
                listener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                listener.onAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                listener.onAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onNoAD(AdError adError) {
                // With no ad at all the listener hears onAdFailed and never onAdsLoaded.
                listener.onAdFailed();
            }
        });
        // adCount is passed straight to the SDK as the number of ads to fetch.
        nativeExpressAD.loadAD(adRequest.adCount);
    }
}
