package com.fg.health.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Routes the back key's release to the third listener and always consumes every key, so back never
 * dismisses the dialog by default.
 */
final class AdDialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final AdDialog.AdDialogBuilder listeners;
    private final AdDialog dialog;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (listeners.thirdListener != null && keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            listeners.thirdListener.onButtonClick(dialog);
        }
        // Returning true for every key swallows all keys, not only back.
        return true;
    }

    AdDialogBackKeyListener(AdDialog.AdDialogBuilder l, AdDialog d) {
        listeners = l;
        dialog = d;
    }
}
