/*
 * Wraps the WeChat open SDK for sign-in, sharing a web page and launching a mini program. register
 * builds the shared static api, registers the hard-coded app id and registers it again whenever
 * WeChat broadcasts its refresh action. sendLoginRequest and shareWebpage both use that static
 * api, so register must run before either of them, while openMiniProgram builds its own api from
 * the given context and does not need register.
 */
package com.fg.health.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class WxApiHelper {

    public static String appId = "WX_APP_ID_PLACEHOLDER_2";
    public static IWXAPI api;
    public static String pendingData = "";

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static void sendLoginRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for permission to read the user's profile, and WeChat returns the
        // state string unchanged in its response.
        req.scope = "snsapi_userinfo";
        req.state = "duo_bao";
        api.sendReq(req);
    }

    /**
     * Returns false without sending anything when WeChat is not installed; true only means the
     * request was handed to the SDK.
     */
    public static boolean shareWebpage(String title, String description, String url) {
        if (!api.isWXAppInstalled()) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(null);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // WXSceneSession sends the page to a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        return true;
    }

    public static void openMiniProgram(Context context, String programId, String pagePath) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = programId;
        req.path = pagePath;
        // Opens the released build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

}
