/*
 * Receives the WeChat OpenSDK callback intent, hands it to the shared API object with this
 * activity as event handler, then finishes; results are shown only as toasts.
 */
package com.pelrara.town.news.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.fg.health.widget.ToastUtils;
import com.fg.health.wxapi.WxApiHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent routes the request or response carried by the intent to onReq or onResp;
        // the activity has no layout and closes right after.
        WxApiHelper.api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        ToastUtils.showToast("--onReq >>>>>>>>>  " + req.openId);
    }
    /**
     * Every response first toasts its errCode. Denied and cancelled share one branch, split by
     * whether the call was a message send. On success, a mini-program launch toasts a confirmation
     * while a message send shows nothing more; other codes get only the first toast.
     */
    @Override
    public void onResp(BaseResp resp) {
        ToastUtils.showToast("-- "+resp.errCode);

        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()){
                    ToastUtils.showToast("");

                }else{
                    ToastUtils.showToast("");

                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX :

                        break;
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        ToastUtils.showToast("--onReq   启动微信微信小程序成功 -- ");
                        break;
                }
                break;

            default:
                break;
        }
    }
}
