/*
 * Fetches drainage data for this app's package on an IO thread, where DrainageDownloadMapper
 * caches it and starts downloads, and then observes on the main thread. Success values are
 * dropped, and errors only build a message string that is never used. The subscription is tracked,
 * so detachView disposes it.
 */
package com.fg.health.presenter;

import com.fg.health.util.AppContextHolder;
import com.fg.health.https.ApiClient;
import com.fg.health.presenter.contract.SplashContract;

public final class SplashPresenter extends BasePresenterImpl<SplashContract.View> implements SplashContract.Presenter<SplashContract.View> {

    public final void loadDrainage() {
        addDisposable(ApiClient.createApiService().getDrainage(AppContextHolder.context.getPackageName())
                .map(new DrainageDownloadMapper(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(EmptyConsumer.INSTANCE,
                        s -> new StringBuilder()
                                .append("SplashPresenter getDrainage error  ")
                                .append(((Throwable) s).getMessage())));
    }

}
