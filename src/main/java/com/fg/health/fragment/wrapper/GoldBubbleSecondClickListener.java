/*
 * Forwards every click on the view it is set on to the sport wrapper's second gold-bubble handler;
 * the clicked view is not passed on.
 */
package com.fg.health.fragment.wrapper;

import android.view.View;

public final class GoldBubbleSecondClickListener implements View.OnClickListener {

    private final FrgSportWrap sportWrap;

    public GoldBubbleSecondClickListener(FrgSportWrap sportWrap) {
        this.sportWrap = sportWrap;
    }

    @Override
    public final void onClick(View v) {
        sportWrap.onGoldBubbleSecondClick();
    }
}
