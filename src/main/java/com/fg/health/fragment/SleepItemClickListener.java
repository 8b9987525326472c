/*
 * Forwards a click to FragmentSleep.onSleepItemClick with the SleepBean and view stored at
 * construction, not the view passed to onClick.
 */
package com.fg.health.fragment;

import android.view.View;

import com.fg.health.bean.SleepBean;

final class SleepItemClickListener implements View.OnClickListener {
    private final FragmentSleep fragment;
    private final SleepBean sleep;
    private final View view;

    SleepItemClickListener(FragmentSleep fragment, SleepBean sleep, View view) {
        this.fragment = fragment;
        this.sleep = sleep;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        fragment.onSleepItemClick(sleep, this.view);
    }
}
