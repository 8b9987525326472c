/*
 * At process start, stores the application in AppContextHolder, then initialises the SDKs,
 * WxApiHelper, the igexin push services and the step counter.
 */
package com.fg.health;

import android.app.Application;

import com.fg.health.service.GTMsgReceiveService;
import com.fg.health.service.MessagePushService;
import com.fg.health.util.AppContextHolder;
import com.fg.health.util.AppHelper;
import com.fg.health.wxapi.WxApiHelper;
import com.igexin.sdk.PushManager;
import com.sdk.SdkManager;

public class HealthApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come first, because DrainageCache and UserData open their preferences through
        // AppContextHolder.context.
        AppContextHolder.context = this;
        SdkManager.init(this);
        WxApiHelper.register(this);
        PushManager.getInstance().initialize(this, MessagePushService.class);
        PushManager.getInstance().registerPushIntentService(this, GTMsgReceiveService.class);
        AppHelper.startStepCounter(this);
    }
}
