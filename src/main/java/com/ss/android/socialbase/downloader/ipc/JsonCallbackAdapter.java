/*
 * Lets local code pass JSON to a remote AidlJsonCallback: onJson sends statusJson as its toString
 * text and skips null, and AidlBridge's stub parses it back. getValue returns an empty string, not
 * null, when the remote call fails.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.callback.AidlJsonCallback;
import com.ss.android.socialbase.downloader.callback.JsonCallback;

import org.json.JSONObject;

/**
 * 把 AidlJsonCallback 适配为本地 JsonCallback。
 * JSONObject 在此层转为字符串后再跨进程传递。
 */
final class JsonCallbackAdapter implements JsonCallback {
    final AidlJsonCallback delegate;
    JsonCallbackAdapter(AidlJsonCallback delegate) { this.delegate = delegate; }

    @Override
    public void onJson(JSONObject statusJson) {
        if (statusJson == null) return;
        try { delegate.onJson(statusJson.toString()); } catch (RemoteException e) { e.printStackTrace(); }
    }

    @Override
    public String getValue() {
        try { return delegate.getValue(); } catch (RemoteException e) { e.printStackTrace(); return ""; }
    }
}
