/*
 * Checks that BaiduRewardVideoLoader reports loaded, then show, then click and close through the
 * listener for a request with a code id, and failed for one without. It reuses the Recorder from
 * TtAdLoaderTest.
 */
package com.ad.lib.bd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.ad.lib.AdRequest;
import com.ad.lib.tt.TtAdLoaderTest.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaiduRewardVideoLoaderTest {

    @Test
    public void forwardsShowClickCloseAndFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduRewardVideoLoader loader = new BaiduRewardVideoLoader(activity);
        AdRequest request = new AdRequest();
        request.codeId = "6400001";
        Recorder listener = new Recorder();
        loader.loadRewardVideo(request, listener);
        shadowOf(Looper.getMainLooper()).idle();

        // With a null callback, events arrive only through the listener; the loop below steps the
        // main looper one task at a time until show has followed loaded.
        listener.result.interaction.show(activity, null);
        while (listener.events.size() < 2) shadowOf(Looper.getMainLooper()).runOneTask();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One click on the newest child of the content view must give both click and close.
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("loaded", "show", "click", "close"), listener.events);

        Recorder failed = new Recorder();
        // A fresh AdRequest has no code id.
        loader.loadRewardVideo(new AdRequest(), failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failed"), failed.events);
    }
}
