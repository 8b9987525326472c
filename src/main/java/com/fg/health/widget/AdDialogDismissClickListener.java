/*
 * Forwards a click on its view to the builder's third listener together with the dialog, and
 * ignores the click while that listener is null.
 */
package com.fg.health.widget;

import android.view.View;

public final class AdDialogDismissClickListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final void onClick(View v) {
        if (listeners.thirdListener != null) {
            listeners.thirdListener.onButtonClick(dialog);
        }
    }

    public AdDialogDismissClickListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
