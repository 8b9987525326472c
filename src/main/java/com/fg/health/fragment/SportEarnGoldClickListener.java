/*
 * Sends taps on the earn-gold area to FragmentSport.onEarnGoldClick, which plays the reward video.
 */
package com.fg.health.fragment;

import android.view.View;

final class SportEarnGoldClickListener implements View.OnClickListener {
    private final FragmentSport fragment;

    SportEarnGoldClickListener(FragmentSport fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onEarnGoldClick();
    }
}
