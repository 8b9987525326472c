/*
 * Forwards every click on the view it is attached to DrinkRemindFrag.onRemindClick, keeping only
 * the fragment passed in.
 */
package com.fg.health.fragment;

import android.view.View;

final class DrinkRemindClickListener implements View.OnClickListener {
    private final DrinkRemindFrag fragment;

    DrinkRemindClickListener(DrinkRemindFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRemindClick();
    }
}
