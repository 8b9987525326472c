/*
 * Toggles an hourly drink reminder. The on/off flag lives in the drink_remind preferences file.
 * Turning it on sets a repeating wake-up alarm that broadcasts to RemindReceiver, which posts a
 * notification. Turning it off cancels the alarm through an equal PendingIntent.
 */
package com.fg.health.fragment;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.health.R;

/**
 * 喝水提醒页面：开启后每小时提醒一次喝水
 */
public class DrinkRemindFrag extends Fragment {
    private static final String CHANNEL_ID = "drink_remind";
    private TextView remindText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drink_remind, container, false);
        remindText = view.findViewById(R.id.btn_drink_remind);
        remindText.setOnClickListener(new DrinkRemindClickListener(this));
        showRemind();
        return view;
    }

    /**
     * 开启或关闭喝水提醒
     */
    final void onRemindClick() {
        Context context = getActivity();
        // The new state flips the stored one, which defaults to off, so the first click turns the
        // reminder on.
        boolean remind = !getPrefs(context).getBoolean("remind", false);
        getPrefs(context).edit().putBoolean("remind", remind).apply();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same receiver intent are used each time, so the PendingIntent
        // built when turning off matches the one the alarm was set with.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, RemindReceiver.class), 0);
        if (remind) {
            // The first reminder comes one hour after turning on, then every hour; turned on at
            // 9:00, it fires at 10:00, 11:00 and so on.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HOUR, intent);
        } else {
            alarmManager.cancel(intent);
        }
        // The label is read back from preferences, so it shows the state just stored.
        showRemind();
    }

    private void showRemind() {
        remindText.setText(getPrefs(getActivity()).getBoolean("remind", false) ? "关闭喝水提醒" : "开启喝水提醒");
    }

    private static SharedPreferences getPrefs(Context context) {
        // The channel id also serves as the preferences file name.
        return context.getSharedPreferences(CHANNEL_ID, Context.MODE_PRIVATE);
    }

    /**
     * 闹钟到点后发出喝水通知
     */
    public static final class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating the same id again on later alarms keeps a
            // single channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "喝水提醒", NotificationManager.IMPORTANCE_DEFAULT));
            }
            // The fixed notification id 1 replaces an earlier unread reminder instead of stacking
            // a new one.
            manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle("喝水提醒")
                    .setContentText("该喝水啦，喝一杯水吧")
                    .setAutoCancel(true)
                    .build());
        }
    }
}
