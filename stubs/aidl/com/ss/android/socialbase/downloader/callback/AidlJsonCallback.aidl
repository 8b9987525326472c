// Stand-in for the ByteDance downloader's AidlJsonCallback: a JsonCallback across processes (the JSON as text).
package com.ss.android.socialbase.downloader.callback;

interface AidlJsonCallback {
    void onJson(String json);
    String getValue();
}
