/*
 * Turns a JSON response string into a ResponseInfo, copying code, msg and data when they are
 * present.
 */
package com.tencent.tmsecure.dksdk.util;

import android.text.TextUtils;

import com.tencent.tmsecure.dksdk.Bean.ResponseInfo;

import org.json.JSONObject;

public class DataParseComm {


    /**
     * Null or empty input returns null. Malformed JSON still returns an empty ResponseInfo. A key
     * that is absent or JSON null leaves its setter uncalled, and data is read as a string, so a
     * nested object comes back as its JSON text.
     */
    public static ResponseInfo parseResponseInfo(String responseInfo) {
        if (TextUtils.isEmpty(responseInfo))
            return null;
        ResponseInfo mObject = new ResponseInfo();
        try {
            JSONObject jsonObj2 = new JSONObject(responseInfo);
            if (!jsonObj2.isNull("code"))
                mObject.setStatus(jsonObj2.getInt("code"));
            if (!jsonObj2.isNull("msg"))
                mObject.setMessage(jsonObj2.getString("msg"));
            if (!jsonObj2.isNull("data"))
                mObject.setResult(jsonObj2.getString("data"));
        } catch (Exception e) {
            ToolUtil.log("---------- DataParseComm getMessage  =" + e.getMessage());
            e.printStackTrace();
        }
        return mObject;
    }


}
