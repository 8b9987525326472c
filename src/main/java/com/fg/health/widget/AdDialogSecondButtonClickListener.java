package com.fg.health.widget;

import android.view.View;

/**
 * Forwards a view click to the second listener, passing the dialog rather than the clicked view.
 */
public final class AdDialogSecondButtonClickListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final void onClick(View v) {
        AdDialog.AdDialogBuilder l = listeners;
        AdDialog d = dialog;
        // With no second listener set, the click does nothing.
        if (l.secondListener != null) {
            l.secondListener.onButtonClick(d);
        }
    }

    public AdDialogSecondButtonClickListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
