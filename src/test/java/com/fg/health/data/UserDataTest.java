/*
 * Robolectric tests of UserData and its helpers: stored gold, money, withdraw record and sleep
 * state surviving a destroyed activity, the step counter's baseline handling, analytics event
 * routing through SdkManager, day comparison across zones, money formatting, and the one-second
 * fast-click window. The activity tests drive the real WithDrawActivity buttons; the helper tests
 * call AppHelper and DateUtils directly.
 */
package com.fg.health.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.fg.health.R;
import com.fg.health.WithDrawActivity;
import com.fg.health.util.AppHelper;
import com.sdk.SdkManager;
import com.sdk.util.DateUtils;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDataTest {

    @Test
    public void userDataOutlivesTheActivity() {
        UserData.addGold(250000);
        // A withdraw record from two days ago with count 3, so the withdraw tap sees a record from
        // an earlier day.
        UserData.prefs().edit().putLong("withdraw_time", System.currentTimeMillis() - 86400000L * 2)
                .putInt("withdraw_count", 3).apply();
        ActivityController<WithDrawActivity> first = Robolectric.buildActivity(WithDrawActivity.class).setup();
        // Exchange converts all 250000 gold into 25 money at 10000 gold per unit.
        first.get().findViewById(R.id.tv_exchange).performClick();
        // The withdraw tap clears the earlier-day record; the money shown afterwards is still
        // 25.00.
        first.get().findViewById(R.id.with_draw_bt).performClick();
        UserData.setSleeping(true);
        first.pause().stop().destroy();

        // A second instance reads the values stored by the first, which has been destroyed.
        WithDrawActivity second = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        assertEquals("25.00元", ((TextView) second.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("0", ((TextView) second.findViewById(R.id.tv_my_gold)).getText().toString());
        assertEquals(0, UserData.getLastTime());
        assertEquals(0, UserData.getWithdrawCount());
        assertTrue(UserData.isSleeping());
        // Ending the sleep appends one sleep record.
        UserData.stopSleep();
        assertFalse(UserData.isSleeping());
        assertEquals(1, UserData.getSleepRecords().size());
    }

    @Test
    public void stepCounterGivesTheDaysUnexchangedSteps() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager shadow = shadowOf(manager);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadow.addSensor(sensor);
        AppHelper.startStepCounter(RuntimeEnvironment.getApplication());
        long[] seen = new long[4];
        // The first reading, 5000, becomes the baseline, giving 0; 5300 gives 300; the exchange
        // after it moves the baseline to 5300, so 5350 gives 50; 40 is below the baseline and
        // gives 0.
        float[] readings = {5000, 5300, 5350, 40};
        for (int i = 0; i < readings.length; i++) {
            shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{readings[i]}).build());
            seen[i] = AppHelper.getSteps();
            // The exchange happens after the second reading, and steps must read 0 at once.
            if (i == 1) {
                UserData.recordStepExchange();
                assertEquals(0, AppHelper.getSteps());
            }
        }
        assertEquals("[0, 300, 50, 0]", Arrays.toString(seen));
    }

    @Test
    public void eventsReachTheAnalyticsAgent() {
        // Three different SdkManager entry points must each pass their event name to
        // MobclickAgent.
        SdkManager.getInstance().onEvent(SdkManager.getContext(), "a");
        SdkManager.getInstance().report(SdkManager.getContext(), "b");
        SdkManager.getReporter().trackEvent(SdkManager.getContext(), "c");
        // Only the last three events are compared, so events logged earlier do not matter.
        assertEquals(Arrays.asList("a", "b", "c"), MobclickAgent.getEvents().subList(MobclickAgent.getEvents().size() - 3, MobclickAgent.getEvents().size()));
    }

    @Test
    public void sameDayAcrossMidnightAndZones() {
        TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
        // Subtracting the remainder mod one day gives a UTC midnight; 8 hours earlier is 00:00 in
        // Shanghai, which is UTC+8.
        long midnight = 1700000000000L - 1700000000000L % 86400000L - 8 * 3600000L; // 00:00 in Shanghai
        // The first and last millisecond of one Shanghai day are the same day.
        assertTrue(DateUtils.isSameDay(midnight, midnight + 86400000L - 1, shanghai));
        // One millisecond before Shanghai midnight falls on the previous day there.
        assertFalse(DateUtils.isSameDay(midnight - 1, midnight, shanghai));
        // In UTC both instants are around 16:00 of the same UTC day.
        assertTrue(DateUtils.isSameDay(midnight - 1, midnight, TimeZone.getTimeZone("UTC")));
    }

    @Test
    public void formatMoneyKeepsTwoDecimals() {
        assertEquals("2.50", AppHelper.formatMoney(2.5));
        assertEquals("0.00", AppHelper.formatMoney(0));
        // 1234.567 is rounded to two places.
        assertEquals("1234.57", AppHelper.formatMoney(1234.567));
    }

    @Test
    public void fastClickWindowIsOneSecond() {
        // The first call is not fast; 999 ms later the next one still falls inside the one-second
        // window.
        assertFalse(AppHelper.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertTrue(AppHelper.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        // After another full second a click is allowed, and a second call at the same instant is
        // refused.
        assertTrue(AppHelper.canClick());
        assertFalse(AppHelper.canClick());
    }
}
