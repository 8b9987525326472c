package com.fg.health.widget;

import android.view.View;

/**
 * Forwards a view click to the first listener, passing the dialog rather than the clicked view.
 */
public final class AdDialogFirstButtonPressListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final void onClick(View v) {
        AdDialog.AdDialogBuilder l = listeners;
        AdDialog d = dialog;
        // A null first listener makes the press a no-op.
        if (l.firstListener != null) {
            l.firstListener.onButtonClick(d);
        }
    }

    public AdDialogFirstButtonPressListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
