/*
 * Sends taps on the circle hint to FragmentSport.onExchangeClick, which checks the step count and
 * starts the exchange.
 */
package com.fg.health.fragment;

import android.view.View;

final class SportCircleClickListener implements View.OnClickListener {
    private final FragmentSport fragment;

    SportCircleClickListener(FragmentSport fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onExchangeClick();
    }
}
