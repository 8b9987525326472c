/*
 * Toggles sleep tracking when AppHelper.canClick allows the click. A running sleep is stopped;
 * otherwise sleeping is set and the fragment's start hook runs. Both branches then refresh the
 * sleep view.
 */
package com.fg.health.fragment;

import android.view.View;

import com.fg.health.util.AppHelper;
import com.fg.health.data.UserData;

final class SleepToggleClickListener implements View.OnClickListener {
    private final FragmentSleep fragment;

    @Override
    public final void onClick(View view) {
        if (AppHelper.canClick()) {
            if (UserData.isSleeping()) {
                UserData.stopSleep();
                fragment.refreshSleepView();
            } else {
                UserData.setSleeping(true);
                fragment.onSleepStart();

                fragment.refreshSleepView();
            }
        }
    }

    SleepToggleClickListener(FragmentSleep fragment) {
        this.fragment = fragment;
    }
}
