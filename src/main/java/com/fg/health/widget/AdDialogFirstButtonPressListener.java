/*
 * The builder's firstListener field is read on each click, not at construction, so a listener set
 * later still gets the dialog; null means nothing happens.
 */
package com.fg.health.widget;

import android.view.View;

public final class AdDialogFirstButtonPressListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final void onClick(View v) {
        if (listeners.firstListener != null) {
            listeners.firstListener.onButtonClick(dialog);
        }
    }

    public AdDialogFirstButtonPressListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
