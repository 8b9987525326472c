package com.fg.health.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Sends the back key's release to the second listener and always consumes every key, so keys never
 * reach the dialog's own handling.
 */
public final class AdDialogSecondButtonKeyListener implements DialogInterface.OnKeyListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (listeners.secondListener != null && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            listeners.secondListener.onButtonClick(dialog);
        }
        // True is returned even when no second listener is set, so keys are swallowed either way.
        return true;
    }

    public AdDialogSecondButtonKeyListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
