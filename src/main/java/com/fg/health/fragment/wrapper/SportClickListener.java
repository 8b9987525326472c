/*
 * Forwards every click on the view it is attached to straight to the wrapper's onSportClick, with
 * no logic of its own.
 */
package com.fg.health.fragment.wrapper;

import android.view.View;

public final class SportClickListener implements View.OnClickListener {

    private final FrgSportWrap sportWrap;

    public SportClickListener(FrgSportWrap sportWrap) {
        this.sportWrap = sportWrap;
    }

    @Override
    public final void onClick(View v) {
        sportWrap.onSportClick();
    }
}
