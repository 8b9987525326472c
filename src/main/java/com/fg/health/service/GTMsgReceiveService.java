package com.fg.health.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives push SDK callbacks. Most handlers are empty, so client id, online state and
 * notification events have no effect here.
 */
public class GTMsgReceiveService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The built string is discarded, so message data currently produces no output or side
        // effect.
        new StringBuilder().append("GTMsgReceiveService - onReceiveMessageData - ").append(msg.getMessageId()).toString();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        // The label says onReceiveMessageData, although this handler is the command-result
        // callback.
        new StringBuilder().append("GTMsgReceiveService - onReceiveMessageData - ").append(gtCmdMessage.getPkgName()).toString();
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

}
