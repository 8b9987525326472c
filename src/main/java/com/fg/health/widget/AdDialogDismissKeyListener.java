/*
 * Hands every key event to the builder's third listener with the dialog, whatever the key code or
 * action, so one key press calls it for both the press and the release.
 */
package com.fg.health.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class AdDialogDismissKeyListener implements DialogInterface.OnKeyListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (listeners.thirdListener != null) {
            listeners.thirdListener.onButtonClick(dialog);
        }
        // Returning true even when no third listener is set marks every key as handled, so none
        // reaches the dialog's default key handling.
        return true;
    }

    public AdDialogDismissKeyListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
