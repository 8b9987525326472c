/*
 * Robolectric tests of the sleep and drink tabs as reached from MainActivity's tab bar: starting
 * and stopping a sleep, the sleep reward buttons, paying for each sleep record once, and the
 * hourly drink reminder. open() calls UserData.isNewUser() before building the main screen, the
 * same step FragmentSportTest takes for a user who is not new, then taps the tab. click() advances
 * the main looper by a second after each tap, which also moves the clock past the fast-click
 * window.
 */
package com.fg.health.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.health.MainActivity;
import com.fg.health.R;
import com.fg.health.WithDrawActivity;
import com.fg.health.data.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/** Issue 7: the sleep and drink screens, from the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSleepTest {
    private MainActivity main;

    private void open(int tab) {
        UserData.isNewUser();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tab);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // One second of looper time runs delayed work and puts the next tap outside the fast-click
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void toggleStartsAndStopsASleepAndIgnoresFastTaps() {
        open(R.id.tab_sleep);
        // A raw performClick with no idle, so the clock does not move.
        main.findViewById(R.id.btn_sleep_toggle).performClick();
        assertTrue(UserData.isSleeping());
        assertEquals("睡眠中…", text(R.id.tv_sleep_state));
        main.findViewById(R.id.btn_sleep_toggle).performClick();
        // The immediate second tap is a fast tap and is ignored, so the sleep continues.
        assertTrue(UserData.isSleeping());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After a second has passed, the tap stops the sleep.
        click(R.id.btn_sleep_toggle);
        assertFalse(UserData.isSleeping());
        assertEquals(1, UserData.getSleepRecords().size());
        assertEquals("开始睡眠", text(R.id.btn_sleep_toggle));
        // The stopped sleep adds one row to the records list.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ll_sleep_records)).getChildCount());
    }

    @Test
    public void firstButtonPaysAfterTheSleepVideoClosesSecondOpensWithdraw() {
        open(R.id.tab_sleep);
        click(R.id.btn_sleep_first);
        // Five more seconds let the sleep video finish and close, which pays 100 gold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(100, UserData.getGold());
        click(R.id.btn_sleep_second);
        assertEquals(WithDrawActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordRowClickPaysForItsRecordOnceAndUpdatesItsRow() throws Exception {
        for (int i = 0; i < 2; i++) {
            UserData.setSleeping(true);
            // Keeps each record's start and stop times apart.
            Thread.sleep(5);
            UserData.stopSleep();
        }
        open(R.id.tab_sleep);
        ViewGroup rows = main.findViewById(R.id.ll_sleep_records);
        assertEquals(2, rows.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Row 1 is tapped twice but pays once: 100 gold, not 200.
            rows.getChildAt(1).performClick();
        }
        assertEquals(100, UserData.getGold());
        // Only the tapped row's text gains the claimed suffix, and only its record is marked
        // rewarded.
        assertTrue(((TextView) rows.getChildAt(1)).getText().toString().endsWith("已领取"));
        assertFalse(((TextView) rows.getChildAt(0)).getText().toString().endsWith("已领取"));
        assertTrue(UserData.getSleepRecords().get(1).rewarded);
        assertFalse(UserData.getSleepRecords().get(0).rewarded);
    }

    @Test
    public void remindControlSetsOrClearsTheReminderWhichReminds() throws Exception {
        open(R.id.tab_drink);
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        assertEquals("开启喝水提醒", text(R.id.btn_drink_remind));
        click(R.id.btn_drink_remind);
        assertEquals("关闭喝水提醒", text(R.id.btn_drink_remind));
        // Turning the reminder on schedules a repeating alarm with an hourly interval.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        // Firing the alarm's PendingIntent and idling delivers it, which posts the reminder
        // notification.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("喝水提醒", shadowOf(shown).getContentTitle());

        open(R.id.tab_drink);
        // A fresh main screen reads the stored reminder state and offers to turn it off.
        assertEquals("关闭喝水提醒", text(R.id.btn_drink_remind));
        click(R.id.btn_drink_remind);
        assertEquals("开启喝水提醒", text(R.id.btn_drink_remind));
        // Turning it off cancels the alarm, leaving none scheduled.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
