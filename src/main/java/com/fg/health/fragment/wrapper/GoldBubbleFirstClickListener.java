/*
 * Forwards every click on the view it is set on to the sport wrapper's first gold-bubble handler,
 * whatever view was clicked.
 */
package com.fg.health.fragment.wrapper;

import android.view.View;

public final class GoldBubbleFirstClickListener implements View.OnClickListener {

    private final FrgSportWrap sportWrap;

    public GoldBubbleFirstClickListener(FrgSportWrap sportWrap) {
        this.sportWrap = sportWrap;
    }

    @Override
    public final void onClick(View v) {
        sportWrap.onGoldBubbleFirstClick();
    }
}
