/*
 * Sends taps on the withdraw area to FragmentSport.onWithdrawClick, which calls the base class's
 * openWithdraw.
 */
package com.fg.health.fragment;

import android.view.View;

final class SportWithdrawClickListener implements View.OnClickListener {
    private final FragmentSport fragment;

    SportWithdrawClickListener(FragmentSport fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onWithdrawClick();
    }
}
