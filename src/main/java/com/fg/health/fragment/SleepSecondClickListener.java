/*
 * Forwards every click to FragmentSleep.onSleepSecondClick, keeping only the fragment passed in at
 * construction.
 */
package com.fg.health.fragment;

import android.view.View;

final class SleepSecondClickListener implements View.OnClickListener {
    private final FragmentSleep fragment;

    SleepSecondClickListener(FragmentSleep fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSleepSecondClick();
    }
}
