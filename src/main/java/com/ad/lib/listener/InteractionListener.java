package com.ad.lib.listener;

import com.ad.lib.AdInteractionHelper;

/**
 * A banner's callback: its show and click reach onBannerShow and onBannerClick.
 */
public abstract class InteractionListener implements AdInteractionHelper.Callback {

    public void onBannerShow() {
    }

    public void onBannerClick() {
    }

    @Override
    public void onShow() {
        onBannerShow();
    }

    @Override
    public void onClick() {
        onBannerClick();
    }

    /**
     * Close and error do nothing unless a subclass overrides them.
     */
    @Override
    public void onClose() {
    }

    @Override
    public void onError() {
    }
}
