// Stand-in for the Pangle (ByteDance) ad SDK's TTNativeAd: a native ad made from its request (texts and
// images from the code id); registered views report show once the container is on screen, and clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    private final AdSlot slot;

    TTNativeAd(AdSlot slot) {
        this.slot = slot;
    }

    /**
     * The title, description and button text here are fixed strings built from the slot's code id,
     * whereas the SDK returns the texts delivered with the loaded ad.
     */
    public String getTitle() {
        return "Ad " + slot.codeId;
    }

    public String getDescription() {
        return "About ad " + slot.codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return new TTImage("http://ad.example/files/ad_" + slot.codeId + "_icon.png");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage("http://ad.example/files/ad_" + slot.codeId + "_image_" + slot.width + "x" + slot.height + ".png"));
    }

    /**
     * This stub returns a blank 16x16 bitmap, whereas the SDK returns the ad platform's logo
     * image.
     */
    public Bitmap getAdLogo() {
        return Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    public void registerViewForInteraction(final ViewGroup group, List<View> clickViews, final List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (creativeViews != null && creativeViews.contains(v)) {
                        listener.onAdCreativeClick(v, TTNativeAd.this);
                    } else {
                        listener.onAdClicked(v, TTNativeAd.this);
                    }
                }
            });
        }
        if (group.isAttachedToWindow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(TTNativeAd.this);
                }
            });
        } else {
            group.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    group.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(TTNativeAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
