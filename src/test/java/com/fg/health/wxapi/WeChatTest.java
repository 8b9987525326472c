/*
 * Drives the app's WeChat entry points under Robolectric, without the WeChat app, and checks what
 * reaches the WeChat open SDK. A proxy around WxApiHelper.api records each call with the SDK's
 * answer, and sdkLog gathers the SDK's own log lines. It covers MainActivity's login and share
 * buttons, DrainageTaskActivity's mini program button, and how WXEntryActivity handles login
 * responses built as WeChat would send them.
 */
package com.fg.health.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.fg.health.DrainageTaskActivity;
import com.fg.health.MainActivity;
import com.fg.health.R;
import com.pelrara.town.news.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import server.ApiStandIn;

/** Issue 10: WeChat is not installed here, so the SDK stops at its check of the WeChat app. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    /**
     * One "method [scope state] answer" string per SDK call the app made, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    // What the SDK logged: its answers to the app's calls.
    private static String sdkLog() {
        StringBuilder log = new StringBuilder();
        // Keeps only lines whose tag starts with MicroMsg, one message per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.tag.startsWith("MicroMsg")) log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void stepScreenSendsTheLoginRequestAndSharesOnlyWithWeChat() {
        ApiStandIn server = ApiStandIn.start();
        // The real SDK object, kept so the proxy can forward to it.
        IWXAPI sdk = WxApiHelper.api;
        // Records the app's calls to the real SDK on their way, with the SDK's answer.
        WxApiHelper.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
            // Forwarding first means the recorded answer is the real SDK's.
            Object answer = m.invoke(sdk, a);
            // Only a SendAuth.Req argument adds its scope and state; the null check covers methods
            // called with no arguments.
            String req = a != null && a[0] instanceof SendAuth.Req ? " " + ((SendAuth.Req) a[0]).scope + " " + ((SendAuth.Req) a[0]).state : "";
            calls.add(m.getName() + req + " " + answer);
            return answer;
        });
        // The proxy is installed before MainActivity is built, so calls from the activity go
        // through it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btn_login).performClick();
        main.findViewById(R.id.btn_fenxiang).performClick();
        // Login sends one SendAuth request with scope snsapi_userinfo and state duo_bao, answered
        // false; share only asks isWXAppInstalled, gets false and sends nothing more.
        assertEquals("[sendReq snsapi_userinfo duo_bao false, isWXAppInstalled false]", calls.toString());
        // Splitting on the phrase and subtracting one counts its occurrences; the newline after
        // each message keeps the last piece non-empty, so split does not drop it.
        assertEquals(1, sdkLog().split("sendReq failed for wechat app signature check failed").length - 1);
        server.stop();
    }

    @Test
    public void drainageTaskOpensTheMiniProgram() {
        // The title, ghId and path extras are what the task screen is started with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrainageTaskActivity.class)
                .putExtra("title", "Mini").putExtra("ghId", "gh_123").putExtra("path", "pages/index");
        DrainageTaskActivity task = Robolectric.buildActivity(DrainageTaskActivity.class, intent).setup().get();
        // Cleared after setup so only the click's log lines are compared.
        ShadowLog.clear();
        task.findViewById(R.id.btn_task).performClick();
        // a new API for the mini program, whose request the SDK holds back without WeChat
        assertEquals("createWXAPI, appId = WX_APP_ID_PLACEHOLDER, checkSignature = true\n"
                + "createWXAPI, appId = WX_APP_ID_PLACEHOLDER, checkSignature = true, launchMode = 2\n"
                + "<init>, appId = WX_APP_ID_PLACEHOLDER, checkSignature = true, launchMode = 2\n"
                + "sendReq failed for wechat app signature check failed\n", sdkLog());
    }

    // The intent WeChat starts the app's <package>.wxapi.WXEntryActivity with, carrying a login response.
    private static Intent fromWeChat(int errCode) {
        // The response carries only errCode, which toBundle writes into extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Targets the app's own package under the com.fg.health.wxapi name; the checksum extra
        // takes the same content, version and package values given before it, so changing one
        // means changing both.
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.fg.health.wxapi.WXEntryActivity").putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", "weixin://")
                .putExtra("_mmessage_sdkVersion", 1).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://", 1, "com.tencent.mm"));
    }

    @Test
    public void entryActivityShowsAToastForEachResponseCodeAndFinishes() {
        // Resolving through the package manager checks the manifest entry itself, not just the
        // class.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(fromWeChat(0), 0).activityInfo;
        // A set targetActivity means the entry is an alias pointing at WXEntryActivity in another
        // package.
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        // Exported, so another app can start it.
        assertTrue(entry.exported);
        // For success, cancel, denial and two other codes, create alone must already finish the
        // activity.
        for (int errCode : new int[]{0, -2, -4, 19, -1}) assertTrue(Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(errCode)).create().get().isFinishing());
        List<String> toasts = new ArrayList<>();
        // Reads the R.id.toast_text view of each custom toast, in the order shown.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) toasts.add(((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString());
        // Seven toasts for five responses: -2 and -4 are each followed by an extra toast with
        // empty text.
        assertEquals("[-- 0, -- -2, , -- -4, , -- 19, -- -1]", toasts.toString());
    }
}
