/*
 * Forwards every click to FragmentSleep.onSleepFirstClick, keeping only the fragment passed in at
 * construction.
 */
package com.fg.health.fragment;

import android.view.View;

final class SleepFirstClickListener implements View.OnClickListener {
    private final FragmentSleep fragment;

    SleepFirstClickListener(FragmentSleep fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSleepFirstClick();
    }
}
