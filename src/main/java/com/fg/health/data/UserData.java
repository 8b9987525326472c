/*
 * Static accessors over the user_data preferences file for balances, withdraw counters, the
 * first-run flag, the step base, sleep state and sleep records. Each call opens the file through
 * AppContextHolder.context, so HealthApplication must have set it first. The public listeners map
 * is shared: fragments register in it, and MainActivity refreshes every entry on a tab change.
 */
package com.fg.health.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.fg.health.bean.DrainageBean;
import com.fg.health.bean.SleepBean;
import com.fg.health.notify.FragmentListener;
import com.fg.health.util.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's money, gold, withdraw record, sleep and steps, kept in SharedPreferences.
 */
public class UserData {

    //各页面的刷新监听
    public static final Map<String, FragmentListener> listeners = new HashMap<>();

    public static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static double getMoney() {
        // Money is stored as the raw bits of a double in a long; the default 0 decodes to 0.0.
        return Double.longBitsToDouble(prefs().getLong("money", 0));
    }

    public static void addMoney(double money) {
        // Read, add, write; for example, a stored 1.5 plus 0.25 stores the bits of 1.75.
        prefs().edit().putLong("money", Double.doubleToLongBits(getMoney() + money)).apply();
    }

    public static long getGold() {
        return prefs().getLong("gold", 0);
    }

    public static long getGoldCoins() {
        return getGold();
    }

    public static void addGold(int gold) {
        // Negative amounts subtract and no floor is applied, so deducting 100 from 60 stores -40.
        prefs().edit().putLong("gold", getGold() + gold).apply();
    }

    public static void deductGold(int gold) {
        addGold(-gold);
    }

    //上次提现的时间，0表示没有提现过
    public static long getLastTime() {
        return prefs().getLong("withdraw_time", 0);
    }

    //当天提现的次数
    public static int getWithdrawCount() {
        return prefs().getInt("withdraw_count", 0);
    }

    public static void clearWithdrawRecord() {
        // Only the time key is removed, so getLastTime reads 0 again while the daily count stays
        // as it was.
        prefs().edit().remove("withdraw_time").apply();
    }

    public static void resetWithdrawTimes() {
        prefs().edit().remove("withdraw_count").apply();
    }

    public static DrainageBean getDrainage() {
        return DrainageCache.get();
    }

    //只有第一次读取时是新用户
    public static boolean isNewUser() {
        // The flag is cleared on every call, so only the first call on a fresh data file returns
        // true.
        boolean newUser = prefs().getBoolean("new_user", true);
        prefs().edit().putBoolean("new_user", false).apply();
        return newUser;
    }

    //已兑换的步数不再显示：从最后一次读数重新计数
    public static void recordStepExchange() {
        // The last stored reading becomes the new counting base; with no reading stored yet the
        // base becomes 0.
        prefs().edit().putLong("step_base", prefs().getLong("step_last", 0)).apply();
    }

    public static boolean isSleeping() {
        // A stored start time of 0 means no sleep is running.
        return prefs().getLong("sleep_start", 0) != 0;
    }

    public static void setSleeping(boolean sleeping) {
        // Starting stores the current time, which stopSleep later uses as the record's start.
        prefs().edit().putLong("sleep_start", sleeping ? System.currentTimeMillis() : 0).apply();
    }

    //结束睡眠，保存为一条睡眠记录
    public static void stopSleep() {
        SleepBean sleep = new SleepBean();
        // This is read before setSleeping(false) zeroes it; calling stopSleep while not sleeping
        // records a start of 0.
        sleep.startTime = prefs().getLong("sleep_start", 0);
        sleep.endTime = System.currentTimeMillis();
        List<SleepBean> records = getSleepRecords();
        records.add(sleep);
        saveSleepRecords(records);
        setSleeping(false);
    }

    public static List<SleepBean> getSleepRecords() {
        List<SleepBean> records = new Gson().fromJson(prefs().getString("sleep_records", null),
                new TypeToken<List<SleepBean>>() {
                }.getType());
        // No stored records gives a new empty list that callers can add to.
        return records == null ? new ArrayList<SleepBean>() : records;
    }

    //更新同一开始时间的睡眠记录
    public static void saveSleepRecord(SleepBean sleep) {
        List<SleepBean> records = getSleepRecords();
        for (int i = 0; i < records.size(); i++) {
            // The start time serves as the record's identity. Every record with that start is
            // replaced, and nothing is added when none matches.
            if (records.get(i).startTime == sleep.startTime) {
                records.set(i, sleep);
            }
        }
        saveSleepRecords(records);
    }

    private static void saveSleepRecords(List<SleepBean> records) {
        prefs().edit().putString("sleep_records", new Gson().toJson(records)).apply();
    }
}
