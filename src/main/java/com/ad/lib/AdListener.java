package com.ad.lib;

import java.util.List;

/**
 * Hears a loader's outcome and the events of the ads it loaded; every callback is empty.
 */
public abstract class AdListener {

    /**
     * Single-ad results arrive here. A loader that delivers a batch, such as the GDT one, calls
     * onAdsLoaded instead.
     */
    public void onAdLoaded(AdResult adResult) {
    }

    public void onAdsLoaded(List<AdResult> adResults) {
    }

    public void onAdFailed() {
    }

    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdError() {
    }
}
