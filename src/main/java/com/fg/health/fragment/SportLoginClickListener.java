/*
 * Stateless shared listener that starts a WeChat login through FragmentSport.loginWeChat; the
 * private constructor keeps it to one instance.
 */
package com.fg.health.fragment;

import android.view.View;

final class SportLoginClickListener implements View.OnClickListener {
    static final View.OnClickListener instance = new SportLoginClickListener();

    private SportLoginClickListener() {
    }

    @Override
    public final void onClick(View view) {
        FragmentSport.loginWeChat();
    }
}
