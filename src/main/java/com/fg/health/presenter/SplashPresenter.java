package com.fg.health.presenter;

import com.fg.health.common.AppContextHolder;
import com.fg.health.https.ApiClient;
import com.fg.health.presenter.contract.SplashContract;

public final class SplashPresenter extends BasePresenterImpl<SplashContract.View> implements SplashContract.Presenter<SplashContract.View> {

    public final void loadDrainage() {
        addDisposable(ApiClient.createApiService().getDrainage(AppContextHolder.context.getPackageName())
                .map(new DrainageDownloadMapper(this))
                .subscribeOn(io.reactivex.e.a_2.b())
                .observeOn(io.reactivex.a.b.a_2.a())
                .subscribe(EmptyConsumer.INSTANCE,
                        s -> new StringBuilder()
                                .append("SplashPresenter getDrainage error  ")
                                .append(((Throwable) s).getMessage())));
    }

}
