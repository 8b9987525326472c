// Stand-in for Umeng analytics' MobclickAgent: keeps the event ids it is given; getEvents() reads them.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    /**
     * The label is ignored here, unlike Umeng, which reports it.
     */
    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static List<String> getEvents() {
        return events;
    }
}
