/*
 * init stores the context that getContext hands out, which is null until init runs. getInstance
 * and getReporter return the same object, whose report and trackEvent just call onEvent, so all
 * three send the event id to MobclickAgent with the context given in the call.
 */
package com.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Holds the application context and reports events to the analytics agent.
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static SdkManager getInstance() {
        return instance;
    }

    public static SdkManager getReporter() {
        return instance;
    }

    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public void report(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
