// Stand-in for the ByteDance downloader's JsonCallback: receives a JSON status, gives a value.
package com.ss.android.socialbase.downloader.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject json);

    String getValue();
}
