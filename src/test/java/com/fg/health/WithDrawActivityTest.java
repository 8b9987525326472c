/*
 * Robolectric tests of WithDrawActivity: the money and gold display, the highlighted withdraw
 * level, gold exchange, the withdraw hint and the amounts it offers, the drainage image's
 * outcomes, the express ad slot, and the DrainageTaskActivity it can open. open() builds the
 * activity and discards every service started during setup, so later checks see only services
 * started by the test's own clicks. Hint dialogs are read with ShadowDialog.getLatestDialog and
 * closed by their close icon. amount() writes a withdraw count and time into UserData.prefs before
 * each tap, which is how the amount rules are driven.
 */
package com.fg.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.fg.health.bean.DrainageBean;
import com.fg.health.data.DrainageCache;
import com.fg.health.data.UserData;
import com.manager.AdManager2;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import server.ApiStandIn;

/** Issue 6: the withdraw screen and the drainage task page. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawActivityTest {
    /**
     * One hour in milliseconds, used for record ages and for time-zone offsets.
     */
    private static final long HOUR = 3600_000L;
    /**
     * Shared by the tests to read started activities and services in the order they were started.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private ApiStandIn server;
    private ActivityController<WithDrawActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
        // Empties the loaded-ad list so the express-ad test starts its cache checks from nothing.
        AdManager2.getInstance().loadedAds.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private WithDrawActivity open() {
        controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
        while (app.getNextStartedService() != null) ;
        return controller.get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Checks the hint dialog's texts and closes it with its close icon. */
    private static void closeDialog(String title, String sub) {
        // The latest dialog is the one opened by the click just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, text(dialog.findViewById(R.id.tv_title)));
        assertEquals(sub, text(dialog.findViewById(R.id.tv_sub)));
        dialog.findViewById(R.id.img_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showsMoneyAndGoldAndHighlightsTheTappedLevelAlone() {
        UserData.addMoney(12.5);
        UserData.addGold(3000);
        WithDrawActivity a = open();
        // Money is shown with two decimals and a unit suffix, while gold is a plain integer.
        assertEquals("12.50元", text(a.findViewById(R.id.tv_money)));
        assertEquals("3000", text(a.findViewById(R.id.tv_my_gold)));
        int[] levels = {R.id.rl_first_level, R.id.rl_second_level, R.id.rl_third_level};
        int[] hints = {R.id.tv_first_hint, R.id.tv_second_hint, R.id.tv_third_hint};
        // Taps go in reverse order, so each tap must also clear the previous level's highlight,
        // not only set its own.
        for (int tapped : new int[]{2, 1, 0}) {
            a.findViewById(levels[tapped]).performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tapped ? R.drawable.wd_text_bg_high : R.drawable.wd_text_bg,
                        shadowOf(a.findViewById(levels[i]).getBackground()).getCreatedFromResId());
                assertEquals(a.getResources().getColor(i == tapped ? R.color.wd_earn_enough_day_select_color
                        : R.color.wd_earn_enough_day_color), ((TextView) a.findViewById(hints[i])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void exchangeTurnsGoldIntoMoneyOrSaysThereIsNone() {
        UserData.addGold(25000);
        WithDrawActivity a = open();
        // Exchange converts all gold: 25000 gold becomes 2.5 money, i.e. 10000 gold per unit, and
        // gold drops to 0.
        a.findViewById(R.id.tv_exchange).performClick();
        assertEquals(2.5, UserData.getMoney(), 1e-9);
        assertEquals("0", text(a.findViewById(R.id.tv_my_gold)));
        closeDialog("恭喜您", "成功兑换2.5元！");
        // With no gold left the tap shows the other hint and money stays at 2.5.
        a.findViewById(R.id.tv_exchange).performClick();
        closeDialog("温馨提示", "金币余额不足，赶紧去赚金吧！");
        assertEquals(2.5, UserData.getMoney(), 1e-9);
    }

    /** Sets the withdraw record, taps withdraw and reads the amount from the hint. */
    private static int amount(WithDrawActivity a, int count, long ago) {
        // commit() writes synchronously, so the tap that follows reads the new count and time; the
        // time is set the given age before now.
        UserData.prefs().edit().putInt("withdraw_count", count)
                .putLong("withdraw_time", System.currentTimeMillis() - ago).commit();
        a.findViewById(R.id.with_draw_bt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is closed first; its text view still holds the hint afterwards.
        dialog.findViewById(R.id.img_dialog_close).performClick();
        // Every non-digit is stripped and the remaining digits are read as one number, e.g. a hint
        // containing 568 gives 568.
        return Integer.parseInt(text(dialog.findViewById(R.id.tv_sub)).replaceAll("\\D", ""));
    }

    @Test
    public void withdrawHintsNotEnoughOrTheAmountAndANewDayResetsTheRecord() {
        WithDrawActivity a = open();
        UserData.addMoney(10);
        // With 10 money the second level gives the not-enough hint.
        a.findViewById(R.id.rl_second_level).performClick();
        a.findViewById(R.id.with_draw_bt).performClick();
        closeDialog("温馨提示", "金币不足，赶紧去赚钱吧！");
        a.findViewById(R.id.rl_first_level).performClick();
        a.findViewById(R.id.with_draw_bt).performClick();
        // The first level with no withdraw record offers 568, formatted into the
        // with_exchange_hint string.
        closeDialog("温馨提示", a.getString(R.string.with_exchange_hint, 568));
        // A record of 3 withdrawals made 30 hours ago lies on an earlier day, so it is reset: the
        // amount is 568 again and both the last time and the count are cleared to 0.
        assertEquals(568, amount(a, 3, 30 * HOUR));
        assertEquals(0, UserData.getLastTime());
        assertEquals(0, UserData.getWithdrawCount());
    }

    @Test
    public void amountCutsByCountThenByHourBandsAndIsRandomAt20OrLess() {
        // The default zone is JVM-wide, so it is saved here and restored in the finally block.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 23:xx, so every record time below is on the same day
        long utcHour = System.currentTimeMillis() / HOUR % 24;
        // The offset is ((35 - utcHour) % 24 - 12) hours, between -12 and +11; e.g. utcHour 5
        // gives 30 % 24 - 12 = -6, and 5 - 6 = -1, which is 23:00 local.
        TimeZone.setDefault(new SimpleTimeZone((int) (((35 - utcHour) % 24 - 12) * HOUR), "T"));
        try {
            UserData.addMoney(10);
            WithDrawActivity a = open();
            // Ages of 0.5, 2.5, 3.5, 6.5 and 7.5 hours; from 23:xx the oldest is still after 15:30
            // the same day.
            long[] ago = {HOUR / 2, 150 * 60_000L, 7 * HOUR / 2, 13 * HOUR / 2, 15 * HOUR / 2};
            // With a count of 3 the amount falls as the last withdrawal gets older, from 528 at
            // half an hour to 522 at seven and a half hours.
            int[] expected = {528, 527, 526, 523, 522};
            for (int i = 0; i < ago.length; i++) {
                assertEquals(expected[i], amount(a, 3, ago[i]));
            }
            // Count 34 with a recent record gives 32.
            assertEquals(32, amount(a, 34, HOUR / 2));
            Set<Integer> seen = new HashSet<>();
            // With count 35 each of 40 taps must fall in 5..29, and at least two different values
            // must appear, so the amount is not fixed.
            for (int i = 0; i < 40; i++) {
                int amount = amount(a, 35, HOUR / 2);
                assertTrue(amount >= 5 && amount <= 29);
                seen.add(amount);
            }
            assertTrue(seen.size() > 1);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drainageImageOpensTheAppOrTheDownloadOrTheTaskPageOrHides() throws Exception {
        WithDrawActivity a = open();
        View image = a.findViewById(R.id.img_down_qw);
        // With nothing saved in DrainageCache, tapping the image hides it.
        image.performClick();
        assertEquals(View.GONE, image.getVisibility());

        DrainageBean bean = new DrainageBean();
        DrainageBean.DrainageData data = new DrainageBean.DrainageData();
        data.packageName = "com.example.walker";
        data.downloadUrl = server.url("/files/walker.apk");
        data.title = "Walker";
        bean.data = Arrays.asList(data);
        // One app entry whose apk is neither on disk nor installed.
        DrainageCache.save(bean);
        image.performClick();
        // With no local file and no installed app, the tap opens the task page carrying the
        // download URL.
        Intent task = app.getNextStartedActivity();
        assertEquals(DrainageTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(data.downloadUrl, task.getStringExtra("downloadUrl"));

        // The file is looked up in the external "download" directory under the URL's hashCode plus
        // ".apk"; once it exists the tap starts a service for the URL and opens no activity.
        assertTrue(new File(a.getExternalFilesDir("download"), data.downloadUrl.hashCode() + ".apk").createNewFile());
        image.performClick();
        assertEquals(data.downloadUrl, app.getNextStartedService().getDataString());
        assertNull(app.getNextStartedActivity());

        ComponentName launcher = new ComponentName(data.packageName, "Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity for the package makes the app look installed.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        image.performClick();
        // Launching the installed app takes precedence over the apk file, which still exists, and
        // starts no service.
        assertEquals(launcher, app.getNextStartedActivity().getComponent());
        assertNull(app.getNextStartedService());
    }

    @Test
    public void expressAdComesFromTheCacheOrALoadIsReportedAndDestroyed() {
        List<AdResult> cache = AdManager2.getInstance().loadedAds;
        AdRequest request = new AdRequest();
        request.codeId = "cached";
        request.adCount = 1;
        // Loads one native ad through loader type 1 and puts the result in the cache before the
        // screen opens.
        AdLoader.getInstance().getLoader(RuntimeEnvironment.getApplication(), 1).loadNativeAd(request, new AdListener() {
            @Override
            public void onAdsLoaded(List<AdResult> list) {
                cache.addAll(list);
            }
        });
        // Lets the posted load callback run so the cache holds the ad.
        shadowOf(Looper.getMainLooper()).idle();
        View cached = (View) cache.get(0).ad;
        ViewGroup container = open().findViewById(R.id.ad_general);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        // The cached ad's own view is placed in the container.
        assertSame(cached, container.getChildAt(0));
        // taken out of the cache, which the refill fills with a new ad
        assertTrue(cache.size() == 1 && cache.get(0).ad != cached);
        controller.destroy();
        // Destroying the activity detaches the ad view.
        assertNull(cached.getParent());

        // Cleared so only this load's analytics events are compared.
        MobclickAgent.getEvents().clear();
        // An empty cache makes the screen load a fresh ad.
        cache.clear();
        container = open().findViewById(R.id.ad_general);
        shadowOf(Looper.getMainLooper()).idle();
        View loaded = container.getChildAt(0);
        loaded.performClick();
        // The two show events come first, then the two click events with the _c suffix from the
        // tap.
        assertEquals(Arrays.asList("m_duobao_ad_all_show", "m_duobao_tx_water_ad_show",
                "m_duobao_ad_all_show_c", "m_duobao_tx_water_ad_show_c"), MobclickAgent.getEvents());
        controller.destroy();
        assertNull(loaded.getParent());
    }

    @Test
    public void taskPageShowsTheTaskAndDownloadsTheApp() throws Exception {
        WithDrawActivity host = open();
        // The last two arguments are empty strings for this app task.
        DrainageTaskActivity.start(host, 1, server.url("/files/walker.png"), server.url("/files/walker.apk"),
                "com.example.walker", "Walker", "", "");
        // Built from the intent that start() launched.
        DrainageTaskActivity a = Robolectric.buildActivity(DrainageTaskActivity.class, app.getNextStartedActivity()).setup().get();
        assertEquals("Walker", text(a.findViewById(R.id.tv_task_title)));
        // The image is fetched off the main thread, so the server log is polled every 50 ms for up
        // to 5 seconds.
        for (int i = 0; i < 100 && !server.requests().contains("GET /files/walker.png"); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.requests().contains("GET /files/walker.png"));
        a.findViewById(R.id.btn_task).performClick();
        Intent download = app.getNextStartedService();
        assertEquals(server.url("/files/walker.apk"), download.getDataString());
        // The default is false, so this passes only if the extra is present and true: the task
        // page downloads and installs.
        assertTrue(download.getBooleanExtra("isInstall", false));

        // the mini program branch: WeChatTest.drainageTaskOpensTheMiniProgram
    }
}
