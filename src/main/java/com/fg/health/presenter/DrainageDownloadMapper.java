/*
 * An Rx map step for a DrainageBean whose code is 0: it saves the bean to DrainageCache and starts
 * one DownloadService per entry that has a non-empty downloadUrl. Each service gets the entry's
 * title and isInstall set to false. The bean is always passed on unchanged, and a non-zero code
 * skips both the cache and the downloads.
 */
package com.fg.health.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fg.health.bean.DrainageBean;
import com.fg.health.data.DrainageCache;
import com.sdk.SdkManager;
import com.sdk.download.DownloadService;

import io.reactivex.functions.Function;

final class DrainageDownloadMapper implements Function {

    private final SplashPresenter presenter;

    @Override
    public final Object apply(Object o) {
        // Any input that is not a DrainageBean throws ClassCastException here, which fails the
        // stream.
        DrainageBean bean = (DrainageBean) o;
        if (bean.code == 0) {
            DrainageCache.save(bean);
            // A null or empty data list still leaves the bean cached, but nothing is downloaded.
            if (bean.data != null && bean.data.size() != 0) {
                for (DrainageBean.DrainageData data : bean.data) {
                    Context context = SdkManager.getContext();
                    String downloadUrl = data.downloadUrl;
                    String title = data.title;
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("title", title);
                        intent.putExtra("isInstall", false);
                        intent.setData(Uri.parse(downloadUrl));
                        context.startService(intent);
                    }
                }
            }
        }
        return bean;
    }

    DrainageDownloadMapper(SplashPresenter presenter) {
        this.presenter = presenter;
    }
}
