/*
 * Robolectric tests of the step tab, FragmentSport, inside MainActivity: steps, progress, gold and
 * money display, the step exchange with its claim dialog and double reward, reward videos, gold
 * bubbles, the new-user gift, the update dialog, banner reload and the withdraw shortcut. start()
 * feeds the step counter a baseline reading and a second one so the day's steps equal the given
 * count, then restart() builds a fresh MainActivity and idles 3.5 s. click() and clickIn() idle 2
 * s after each tap, letting delayed work and animations finish and moving the clock past the
 * fast-click window. tearDown destroys the last activity and stops the ApiStandIn server.
 */
package com.fg.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fg.health.MainActivity;
import com.fg.health.R;
import com.fg.health.WithDrawActivity;
import com.fg.health.data.BaseMessageEvent;
import com.fg.health.data.UserData;
import com.fg.health.result.ResultInterstitialActivity;
import com.fg.health.util.AppHelper;
import com.fg.health.widget.DHealthyProgressView;
import com.sdk.cloud.CloudConfig;
import com.sdk.download.DownloadService;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiStandIn;

/** Issue 5: the step screen as the main screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSportTest {
    private ApiStandIn server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ApiStandIn.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    /** Starts the main screen with the day's steps read from the step counter, past the 3 s start message. */
    private void start(long steps, boolean newUser) {
        // For a user who is not new, isNewUser() is called before the screen starts; skipping it
        // lets the new-user gift dialog appear.
        if (!newUser) UserData.isNewUser();
        SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        AppHelper.startStepCounter(RuntimeEnvironment.getApplication());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1000}).build());
        // The first reading, 1000, is the baseline, so the second gives exactly the requested
        // steps, e.g. 1350 - 1000 = 350 for start(350).
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{1000 + steps}).build());
        restart();
    }

    private void restart() {
        // The previous activity is destroyed so only one main screen exists at a time.
        if (controller != null) controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // 3500 ms is past the 3 s start message.
        idle(3500);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle(2000);
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(2000);
    }

    /** The latest toast's text, once its view is put in a window as showing the toast does. */
    private String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        main.getWindowManager().addView(view, new WindowManager.LayoutParams());
        // The cast assumes the toast layout has a TextView with id toast_text.
        return ((TextView) view.findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void showsStepsProgressGoldAndMoney() {
        UserData.addGold(1234);
        start(350, false);
        assertEquals("350", text(R.id.tv_rise_num));
        assertEquals(350, ((DHealthyProgressView) main.findViewById(R.id.health_progress)).value);
        assertEquals("1234", text(R.id.tv_gold));
        assertEquals("0.00元", text(R.id.tv_money));
    }

    @Test
    public void exchangeNeeds200StepsThenPaysAndOffersDoubleWithA21Close() {
        start(199, false);
        // 199 steps is under the 200 needed, so the tap shows a toast and pays nothing.
        click(R.id.tv_circle_btn_hint);
        assertEquals(main.getString(R.string.sport_exchange_step_hint_not_enough), toastText());
        assertEquals(0, UserData.getGold());

        start(250, false);
        // Clicked without idling so the claim dialog's close button can be watched one looper task
        // at a time.
        main.findViewById(R.id.tv_circle_btn_hint).performClick();
        List<String> closeImages = new ArrayList<>();
        View close = null;
        // Runs at most 1000 main-looper tasks one at a time, recording each new close-button image
        // with its clickability, until the clickable final image appears.
        for (int i = 0; i < 1000 && !closeImages.contains("dialog_chahao true"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Dialog dialog = ShadowDialog.getLatestDialog();
            close = dialog == null ? null : dialog.findViewById(R.id.iv_cancel);
            if (close == null || close.getBackground() == null) continue;
            String image = main.getResources().getResourceEntryName(shadowOf(close.getBackground()).getCreatedFromResId());
            if (!closeImages.contains(image + " " + close.isClickable())) closeImages.add(image + " " + close.isClickable());
        }
        // A two-step countdown: two images with the button not clickable, then the clickable close
        // image.
        assertEquals(Arrays.asList("cancel_2 false", "cancel_1 false", "dialog_chahao true"), closeImages);
        assertEquals(100, UserData.getGold());
        assertEquals("100", text(R.id.tv_gold));
        // The exchange pays 100 gold and resets the day's steps to 0.
        assertEquals(0, AppHelper.getSteps());
        assertEquals("0", text(R.id.tv_rise_num));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ad = dialog.findViewById(R.id.fl_inside_ad_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The claim dialog shows one ad in its inner ad layout.
        assertEquals(1, ad.getChildCount());
        // The close button is clickable by now and dismisses the dialog.
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardVideoFromEarnGoldAndFromTheDoubleButtonPays100() {
        start(250, false);
        // The earn-gold reward video pays 100 and opens no dialog.
        click(R.id.rl_earn_gold);
        assertEquals("100", text(R.id.tv_gold));
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.tv_circle_btn_hint);
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickIn(dialog, R.id.img_get_reward_double);
        assertFalse(dialog.isShowing());
        // 100 from the video, 100 from the exchange and 100 more from the double button's video
        // make 300.
        assertEquals(300, UserData.getGold());
        assertEquals("300", text(R.id.tv_gold));
    }

    @Test
    public void claimDialogCloseAndVideoCloseShowTheResultInterstitial() {
        start(250, false);
        click(R.id.tv_circle_btn_hint);
        // Two more seconds let the close countdown finish so iv_cancel responds.
        idle(2000);
        Dialog claim = ShadowDialog.getLatestDialog();
        clickIn(claim, R.id.iv_cancel);
        // Closing the claim dialog starts the result interstitial with isClose set to true.
        Intent closeMode = shadowOf(main).getNextStartedActivity();
        assertTrue(closeMode.getBooleanExtra("isClose", false));
        for (int key : new int[]{KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK}) {  // only back's release closes
            claim.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            claim.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // The back key's release closes the dialog again and starts one more interstitial, and no
        // further activity follows.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isClose", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(R.id.rl_earn_gold);
        Intent afterVideo = shadowOf(main).getNextStartedActivity();
        // The interstitial started after a video close has no isClose extra at all.
        assertFalse(afterVideo.hasExtra("isClose"));
        for (Intent intent : new Intent[]{closeMode, afterVideo}) {
            MobclickAgent.getEvents().clear();
            // Both start modes must show the ad, log the two interstitial events and finish on
            // close.
            Activity screen = Robolectric.buildActivity(ResultInterstitialActivity.class, intent).setup().get();
            idle(500);
            assertEquals("Ad YOUR_AD_SLOT_ID", ((TextView) screen.findViewById(R.id.ad_info_name)).getText().toString());
            assertTrue(MobclickAgent.getEvents().containsAll(Arrays.asList("i_s_a_d", "m_fanhuihou_ad")));
            screen.findViewById(R.id.close).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void goldBubblesPayThroughTheirDialogAndDoubleThroughTheVideo() {
        start(250, false);
        click(R.id.in_gold1);
        // The first bubble pays 50 and opens its dialog; the double button adds another 50.
        assertEquals(50, UserData.getGold());
        Dialog first = ShadowDialog.getLatestDialog();
        clickIn(first, R.id.img_get_reward_double);
        assertFalse(first.isShowing());
        assertEquals(100, UserData.getGold());
        // No new dialog was opened by the double.
        assertSame(first, ShadowDialog.getLatestDialog());

        click(R.id.in_gold2);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        click(R.id.in_gold3);  // ignored while the bubble dialog is open
        idle(3000);
        clickIn(second, R.id.iv_cancel);
        assertFalse(second.isShowing());
        // Only the second bubble's 50 was added, so the ignored third tap paid nothing.
        assertEquals(150, UserData.getGold());
        click(R.id.in_gold3);
        // The third bubble now pays 50, and bubbles leave the 250 steps untouched.
        assertEquals("200", text(R.id.tv_gold));
        assertEquals(250, AppHelper.getSteps());
    }

    @Test
    public void newUserGiftOf20000OnTheFirstStartOnly() {
        // No isNewUser() call, so the gift dialog shows at start.
        start(0, true);
        Dialog gift = ShadowDialog.getLatestDialog();
        clickIn(gift, R.id.tv_new_user_get);
        assertFalse(gift.isShowing());
        assertEquals(20000, UserData.getGold());
        assertEquals("20000", text(R.id.tv_gold));
        restart();
        // The latest dialog is still the old gift dialog, so no new one opened on restart.
        assertSame(gift, ShadowDialog.getLatestDialog());

        // Clearing UserData.prefs makes the gift dialog show again; closing it instead of taking
        // the gift leaves gold at 20000.
        UserData.prefs().edit().clear().commit();
        restart();
        clickIn(ShadowDialog.getLatestDialog(), R.id.new_user_close);
        assertEquals(20000, UserData.getGold());
    }

    @Test
    public void newerStoredVersionOpensTheUpdateDialog() {
        SharedPreferences cloud = CloudConfig.getInstance(RuntimeEnvironment.getApplication()).prefs;
        // A stored newVersion of 99 with an update title makes the update dialog show at start.
        cloud.edit().putInt("newVersion", 99).putString("uploadTitle", "修复问题").apply();
        start(0, false);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.upgrade_main_hint), ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals("修复问题", ((TextView) update.findViewById(R.id.message)).getText().toString());
        clickIn(update, R.id.btn_sure);
        assertFalse(update.isShowing());
        // With no download URL stored, confirming only shows an error toast.
        assertEquals("下载链接错误，请稍后重试", toastText());

        cloud.edit().putString("downloadUrl", server.url("/files/health.apk")).apply();
        restart();
        // Earlier started services are cleared so the next one read is the update download.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        clickIn(ShadowDialog.getLatestDialog(), R.id.btn_sure);
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url("/files/health.apk"), download.getDataString());

        cloud.edit().putBoolean("isforce", true).apply();
        restart();
        Dialog forced = ShadowDialog.getLatestDialog();
        // A forced update hides the cancel button.
        assertEquals(View.GONE, forced.findViewById(R.id.btn_cancel).getVisibility());
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key does not dismiss the forced dialog.
        assertTrue(forced.isShowing());
    }

    @Test
    public void bannerIsFilledAndReloadedOnAMessageEvent() {
        start(0, false);
        ViewGroup ad = main.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_layout).getVisibility());
        assertEquals(1, ad.getChildCount());
        View first = ad.getChildAt(0);
        // Posting a BaseMessageEvent on EventBus reloads the banner, replacing its one child with
        // a new view.
        EventBus.getDefault().post(new BaseMessageEvent());
        idle(500);
        assertEquals(1, ad.getChildCount());
        assertNotSame(first, ad.getChildAt(0));
    }

    @Test
    public void withdrawButtonOpensWithdrawScreen() {
        start(0, false);
        click(R.id.rl_withdraw);
        assertEquals(WithDrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRoundPaysOnceWhenAllCoinsLandAndByItsKind() {
        start(250, false);
        // The step tab is the first fragment in the manager's list.
        FragmentSport sport = (FragmentSport) main.getSupportFragmentManager().getFragments().get(0);
        // closed video: 100 gold, steps kept, no dialog
        sport.onRewardVideoClose();
        idle(2000);
        assertEquals(100, UserData.getGold());
        assertEquals(250, AppHelper.getSteps());
        assertNull(ShadowDialog.getLatestDialog());
        // bubble: its own 50 even right after a closed video, and its dialog
        click(R.id.in_gold1);
        assertEquals(150, UserData.getGold());
        assertEquals(250, AppHelper.getSteps());
        Dialog bubble = ShadowDialog.getLatestDialog();
        idle(3000);
        clickIn(bubble, R.id.iv_cancel);
        // exchange: nothing until the 5th coin lands, then once
        sport.onExchangeClick();
        // The exchange pays nothing until the fifth coin lands: 150 + 100 = 250.
        for (int i = 0; i < 4; i++) sport.onRewardComplete();
        assertEquals(150, UserData.getGold());
        sport.onRewardComplete();
        assertEquals(250, UserData.getGold());
        idle(2000);  // the five animated coins land too
        assertEquals(250, UserData.getGold());
        // The exchange also resets the day's steps to 0.
        assertEquals(0, AppHelper.getSteps());
    }
}
