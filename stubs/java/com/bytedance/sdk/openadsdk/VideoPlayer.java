// Part of the Pangle (ByteDance) ad SDK stand-in: plays a shown video. It puts a video view over the
// activity and, on the main looper, reports the show, then takes the view away and ends the video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

final class VideoPlayer {

    static void play(Activity activity, View.OnClickListener onClick, Runnable onShow, final Runnable onEnd) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View video = new View(activity);
        video.setOnClickListener(onClick);
        if (content != null) content.addView(video);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(onShow);
        handler.post(() -> {
            if (content != null) content.removeView(video);
            onEnd.run();
        });
    }
}
