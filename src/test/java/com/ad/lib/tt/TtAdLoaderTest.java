/*
 * Runs TtAdLoader under Robolectric and checks, in order, what its load listener and a shown ad's
 * callback hear. Recorder logs each event name: listener methods use plain names and callback
 * methods on-prefixed ones, so one list tells the two paths apart. Results come from running the
 * main looper, either fully with idle or task by task. The tests cover native ad fields and view
 * registration, full-screen and reward videos, and failures for requests without a code id.
 */
package com.ad.lib.tt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ad.lib.AdInteractionHelper;
import com.ad.lib.AdListener;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtAdLoaderTest {

    /** Writes down what a loader's listener and an ad's callback hear. */
    public static class Recorder extends AdListener implements AdInteractionHelper.Callback {
        /**
         * Recorder is public and static so BaiduRewardVideoLoaderTest can reuse it; events keeps
         * names in arrival order.
         */
        public final List<String> events = new ArrayList<>();
        /**
         * Holds the last loaded result; tests show the ad through its interaction field.
         */
        public AdResult result;
        @Override public void onAdLoaded(AdResult adResult) { result = adResult; events.add("loaded"); }
        @Override public void onAdFailed() { events.add("failed"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onShow() { events.add("onShow"); }
        @Override public void onClick() { events.add("onClick"); }
        @Override public void onClose() { events.add("onClose"); }
        @Override public void onError() { events.add("onError"); }
    }

    /**
     * JUnit makes a new test object for each test method, so each test gets its own activity and
     * loader, while the loads within one test share the loader.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final TtAdLoader loader = new TtAdLoader(activity);

    static AdRequest request(String codeId) {
        AdRequest request = new AdRequest();
        request.codeId = codeId;
        // 1080x1920 appears in the expected native image file name.
        request.width = 1080;
        request.height = 1920;
        return request;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAdBecomesResultWhoseRegisteredViewsReportShowAndClick() {
        Recorder listener = new Recorder();
        // Taken before loading, so loadTime must be at least this.
        long before = System.currentTimeMillis();
        loader.loadNativeAd(request("934044027"), listener);
        idle();

        AdResult ad = listener.result;
        assertEquals("Ad 934044027", ad.title);
        assertEquals("About ad 934044027", ad.description);
        assertEquals("Open", ad.buttonText);
        // Only the ending is checked, since the files folder path depends on the test environment.
        assertTrue(ad.imageUrls.get(0).endsWith("/files/ad_934044027_image_1080x1920.png"));
        assertTrue(ad.iconUrl.endsWith("/files/ad_934044027_icon.png"));
        assertNotNull(ad.adLogo);
        assertTrue(ad.loadTime >= before);

        FrameLayout group = new FrameLayout(activity);
        Button button = new Button(activity);
        group.addView(button);
        activity.setContentView(group);
        Recorder callback = new Recorder();
        ad.interaction.show(activity, callback);
        ad.interaction.registerViews(group, Collections.<View>singletonList(button), "s_id", "c_id");
        // Runs the queued tasks so show is delivered before the click.
        idle();
        button.performClick();

        // A native ad reports no close: the listener gets show and click, and the callback gets
        // the matching onShow and onClick.
        assertEquals(Arrays.asList("loaded", "show", "click"), listener.events);
        assertEquals(Arrays.asList("onShow", "onClick"), callback.events);
        // The two ids given to registerViews must appear among the events MobclickAgent recorded.
        assertTrue(MobclickAgent.getEvents().containsAll(Arrays.asList("s_id", "c_id")));
    }

    @Test
    public void fullScreenAndRewardAdsPlayWhenShownAndReportShowClickClose() {
        // false loads a full-screen video and true a reward video, through the same steps.
        for (boolean reward : new boolean[]{false, true}) {
            Recorder listener = new Recorder();
            if (reward) loader.loadRewardVideo(request("945000001"), listener);
            else loader.loadFullScreenVideo(request("945000002"), listener);
            idle();
            Recorder callback = new Recorder();
            listener.result.interaction.registerViews(null, null, "s_id", "c_id");
            // Shows the ad; the loop below steps the looper until the callback hears onShow.
            listener.result.interaction.show(activity, callback);

            while (callback.events.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // One click on the newest child of the content view must give onClick and onClose
            // together.
            content.getChildAt(content.getChildCount() - 1).performClick();
            idle();

            // For these videos, show and click reach only the callback, and the listener hears
            // close.
            assertEquals(Arrays.asList("loaded", "close"), listener.events);
            assertEquals(Arrays.asList("onShow", "onClick", "onClose"), callback.events);
        }
    }

    @Test
    public void requestWithoutCodeIdFailsUnlessAnotherNativeLoadLandedFirst() {
        Recorder failed = new Recorder();
        // Each of the three loads without a code id reports failed once.
        loader.loadNativeAd(request(null), failed);
        loader.loadFullScreenVideo(request(null), failed);
        loader.loadRewardVideo(request(null), failed);
        idle();
        assertEquals(Arrays.asList("failed", "failed", "failed"), failed.events);

        // A late error after a load on the same loader is not reported.
        Recorder loaded = new Recorder();
        Recorder late = new Recorder();
        loader.loadNativeAd(request("934044027"), loaded);
        // Both requests are made before the looper runs.
        loader.loadNativeAd(request(null), late);
        idle();
        assertEquals(Collections.singletonList("loaded"), loaded.events);
        // The second request's listener hears nothing at all, neither loaded nor failed.
        assertTrue(late.events.isEmpty());
    }
}
