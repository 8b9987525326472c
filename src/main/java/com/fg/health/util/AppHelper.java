/*
 * Tracks today's steps from the step-counter sensor in the UserData preferences, and adds small
 * helpers for money text, other apps, dp sizes and click throttling. startStepCounter registers
 * the listener, which keeps step_base, step_last and step_time current, and getSteps reads them
 * back. isInstalled and dp2px read AppContextHolder.context, so it must be set before they run.
 */
package com.fg.health.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.fg.health.data.UserData;
import com.sdk.util.DateUtils;

import java.util.Locale;
import java.util.TimeZone;

public class AppHelper {

    private static final SensorEventListener stepListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The counter counts from boot; the day's steps count from its first reading (or from a
            // reading below the last base: the device restarted).
            long total = (long) event.values[0];
            SharedPreferences prefs = UserData.prefs();
            long base = prefs.getLong("step_base", 0);
            long now = System.currentTimeMillis();
            // Example: a base of 5000 from yesterday and a first reading of 8000 today make the
            // base 8000, so today starts at 0; a reading of 300 under a base of 8000 resets the
            // base to 300.
            if (!DateUtils.isSameDay(prefs.getLong("step_time", 0), now, TimeZone.getDefault()) || total < base) {
                base = total;
            }
            prefs.edit().putLong("step_base", base).putLong("step_last", total).putLong("step_time", now).apply();
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static void startStepCounter(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(stepListener, manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    //今天未兑换的步数
    public static long getSteps() {
        SharedPreferences prefs = UserData.prefs();
        // A last reading from an earlier day gives 0, so yesterday's steps never show before the
        // sensor reports today.
        if (!DateUtils.isSameDay(prefs.getLong("step_time", 0), System.currentTimeMillis(), TimeZone.getDefault())) {
            return 0;
        }
        // Example: base 8000 and last 11500 give 3500.
        return prefs.getLong("step_last", 0) - prefs.getLong("step_base", 0);
    }

    public static String formatMoney(double money) {
        return String.format(Locale.US, "%.2f", money);
    }

    public static boolean isInstalled(String packageName) {
        try {
            AppContextHolder.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static int dp2px(float dp) {
        // Rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5 px.
        return (int) (dp * AppContextHolder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    //两次点击间隔不到一秒算快速点击（重启手机后时钟从零开始）
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // The default of -1000 lets the first click ever pass, since the gap is then at least
        // 1000.
        long last = UserData.prefs().getLong("click_time", -1000);
        if (time >= last && time - last < 1000) {
            return true;
        }
        // Only accepted clicks are stored, so a burst of taps is measured from the last one that
        // passed: with 5000 stored, taps at 5600 and 5900 both count as fast.
        UserData.prefs().edit().putLong("click_time", time).apply();
        return false;
    }

    public static boolean canClick() {
        return !isFastClick();
    }

    //关闭按钮离屏幕边缘的距离
    public static int getMargin(Context context) {
        // Truncates, unlike dp2px: density 1.33 gives 21.28, so 21 px.
        return (int) (16 * context.getResources().getDisplayMetrics().density);
    }
}
