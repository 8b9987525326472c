/*
 * Tests AdManager2's preloading and hand-out of ads by slot number, and its retries on failure.
 * Reflection swaps AdLoader's static instance for one that counts getLoader calls and returns a
 * chosen AdLoader2. Loads are settled by idling the main looper, and reset restores a plain loader
 * and empties the static slot map after each test, as that state outlives a test. The tests also
 * cover AdHelper's reward video flow and the ways TTInterstitialActivity finishes.
 */
package com.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.ad.lib.AdHelper;
import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdLoader2;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.ad.lib.tt.TTInterstitialActivity;
import com.ad.lib.tt.TtAdLoader;
import com.ad.lib.tt.TtAdLoaderTest.Recorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdManager2Test {

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The same singleton in every test, which is why reset clears its shared map.
     */
    final AdManager2 manager = AdManager2.getInstance();
    /**
     * A fresh test instance starts at 0, so counts below are per test.
     */
    int asked;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes every getLoader hand out the given loader (null: the real ones again), counting the calls. */
    void useLoader(final AdLoader2 loader) throws Exception {
        // Writes the private static "instance" field, so getLoader calls inside AdManager2 see the
        // replacement; renaming the field breaks this only at run time.
        Field instance = AdLoader.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // null puts back a plain AdLoader, whose getLoader the other tests use as the real
        // loaders.
        instance.set(null, loader == null ? new AdLoader() : new AdLoader() {
            @Override
            public AdLoader2 getLoader(Context context, int type) {
                asked++;
                return loader;
            }
        });
    }

    @After
    public void reset() throws Exception {
        // The loader is restored before the map is cleared, so no counting loader reaches the next
        // test.
        useLoader(null);
        AdManager2.adsBySlot.clear();
    }

    @Test
    public void preloadsAdsOfEachKindAndHandsEachOutOnce() throws Exception {
        // Loops over every enum value, so a new type adds a slot the checks below must list.
        for (RewardType type : RewardType.values()) manager.loadRewardAd(activity, type);
        for (FullType type : FullType.values()) manager.loadFullScreenAd(activity, type);
        manager.loadKeyedAd(activity, "keyed_code");
        manager.loadNativeAd();
        manager.loadExpressAd(activity);
        // Runs posted loader callbacks so the ads are stored before the checks.
        idle();

        // takeAd removes the ad: a second take of the same slot is null.
        for (int slot : new int[]{30, 16, 31, 33, 34, 35, 36, 38}) {
            assertNotNull(AdManager2.takeAd(slot));
            assertNull(AdManager2.takeAd(slot));
        }
        // pollAd likewise hands each ad out once.
        for (int slot : new int[]{15, 32}) {
            assertNotNull(AdManager2.pollAd(slot));
            assertNull(AdManager2.pollAd(slot));
        }
        // Slot 37 stays filled until removeAd, after which pollAd finds nothing.
        assertNotNull(AdManager2.adsBySlot.get(37));
        AdManager2.removeAd(37);
        assertNull(AdManager2.pollAd(37));
        // Keyed ads live in a private static map by code rather than by slot.
        Field keyed = AdManager2.class.getDeclaredField("adsByKey");
        keyed.setAccessible(true);
        assertNotNull(((Map<?, ?>) keyed.get(null)).get("keyed_code"));
        assertNotNull(AdManager2.pollAd(46));
        Field express = AdManager2.class.getDeclaredField("renderedExpressAds");
        express.setAccessible(true);
        // The express load is expected to leave six rendered ads in the instance list.
        assertEquals(6, ((List<?>) express.get(manager)).size());
    }

    @Test
    public void failedLoadIsRetriedThreeMoreTimes() throws Exception {
        useLoader(new AdLoader2() { });  // answers every kind with onAdFailed
        manager.loadRewardAd(activity, RewardType.SPORT);
        // One load plus three retries makes 4 getLoader calls; the counter is cumulative, so the
        // next kinds reach 8 and 12.
        assertEquals(4, asked);
        manager.loadFullScreenAd(activity, FullType.MONEY);
        assertEquals(8, asked);
        manager.loadNativeAd();
        assertEquals(12, asked);
        // Failures store nothing in any slot.
        assertTrue(AdManager2.adsBySlot.isEmpty());
    }

    @Test
    public void feedAdRetriesAreFeedAdsAndErrorsCountAsRetries() throws Exception {
        useLoader(new TtAdLoader(activity) {  // fails, errors twice, then loads
            @Override
            public void loadNativeAd(AdRequest adRequest, AdListener listener) {
                // asked counts getLoader calls: call 1 fails, calls 2 and 3 error, call 4 loads.
                if (asked == 1) listener.onAdFailed();
                else if (asked < 4) listener.onAdError();
                else super.loadNativeAd(adRequest, listener);
            }
        });
        manager.loadNativeAd();
        idle();
        // Errors use the same retry budget: the first call plus three retries, the last of which
        // succeeds.
        assertEquals(4, asked);
        // The retried feed load stores its ad in slot 46 with image URLs.
        assertNotNull(AdManager2.pollAd(46).imageUrls);
    }

    @Test
    public void adListHoldsTheLastLoadedListEvenAnEmptyOne() throws Exception {
        manager.loadAdList();  // the real express loader, twice: the list is replaced
        manager.loadAdList();
        idle();
        // Two loads leave one list, the later one.
        assertEquals(1, manager.loadedAds.size());

        useLoader(new AdLoader2() {
            @Override
            public void loadNativeAd(AdRequest adRequest, AdListener listener) {
                // The listener is called at once, so no idle is needed before the check.
                listener.onAdsLoaded(new ArrayList<AdResult>());
            }
        });
        manager.loadAdList();
        // An empty list replaces the earlier one rather than being ignored.
        assertTrue(manager.loadedAds.isEmpty());
    }

    @Test
    public void showRewardVideoShowsThePreloadedAdAndPreloadsTheNext() {
        manager.loadRewardAd(activity, RewardType.SLEEP);
        idle();
        // The preloaded SLEEP ad sits in slot 36.
        AdResult preloaded = AdManager2.adsBySlot.get(36);
        Recorder callback = new Recorder();
        AdHelper.showRewardVideo(activity, RewardType.SLEEP, callback);
        idle();

        // Recorder from TtAdLoaderTest keeps callback names in order.
        assertEquals(Arrays.asList("onShow", "onClose"), callback.events);
        assertNotNull(AdManager2.adsBySlot.get(36));
        // After showing, slot 36 holds a different, freshly preloaded ad.
        assertFalse(preloaded == AdManager2.adsBySlot.get(36));
    }

    @Test
    public void interstitialBindsAdAndClickCloseBackOrFailedLoadFinishIt() throws Exception {
        Activity screen = Robolectric.buildActivity(TTInterstitialActivity.class).setup().get();
        idle();
        TextView name = screen.findViewById(com.ad.lib.R.id.ad_info_name);
        // The name text comes from the ad the real loader supplies.
        assertEquals("Ad 934044027", name.getText().toString());
        // Clicking the ad's button finishes the screen.
        screen.findViewById(com.ad.lib.R.id.ad_info_buttom).performClick();
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(TTInterstitialActivity.class).setup().get();
        screen.setResult(Activity.RESULT_OK);  // so that the close's result 0 shows
        screen.findViewById(com.ad.lib.R.id.close).performClick();
        assertEquals(0, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(TTInterstitialActivity.class).setup().get();
        // Back does not finish at once: still open at 2499 ms, finishing at 2500 ms.
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2499));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(screen.isFinishing());

        // With a loader that answers every kind with failure, the screen finishes during setup.
        useLoader(new AdLoader2() { });
        screen = Robolectric.buildActivity(TTInterstitialActivity.class).setup().get();
        assertTrue(screen.isFinishing());
    }
}
