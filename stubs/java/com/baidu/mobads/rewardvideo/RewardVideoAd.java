// Stand-in for the Baidu ad SDK's RewardVideoAd: load() on the main looper downloads the video of an ad
// place id (or fails without one); show() puts a video view over the activity it was made with (a click
// on it is an ad click) and plays: show, then completion and close.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class RewardVideoAd {

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adPlaceId == null) {
                    listener.onAdFailed("no ad place id");
                } else {
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public void show() {
        final ViewGroup content = context instanceof Activity
                ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
        final View video = new View(context);
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        if (content != null) content.addView(video);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        // Completion and close follow show at once, with play scale 1 and no video, unlike the
        // SDK, where they follow playback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (content != null) content.removeView(video);
                listener.playCompletion();
                listener.onAdClose(1f);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void playCompletion();

        void onVideoDownloadFailed();
    }
}
