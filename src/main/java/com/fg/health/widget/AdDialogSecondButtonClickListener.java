/*
 * Forwards a click on its view to the builder's second listener with the dialog, reading that
 * field on each click and doing nothing while it is null.
 */
package com.fg.health.widget;

import android.view.View;

public final class AdDialogSecondButtonClickListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final void onClick(View v) {
        if (listeners.secondListener != null) {
            listeners.secondListener.onButtonClick(dialog);
        }
    }

    public AdDialogSecondButtonClickListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
