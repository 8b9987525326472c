// Stand-in for Getui's PushManager: starts the push service and delivers pushed messages to the
// registered GTIntentService; push() stands in for the push server.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends PushService> service) {
        context.startService(new Intent(context, service));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
    }

    public void push(Context context) {
        context.startService(new Intent(context, intentService));
    }
}
