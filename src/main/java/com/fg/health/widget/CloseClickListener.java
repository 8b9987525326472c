/*
 * Relays a click to the builder's secondListener along with the dialog. createWithdrawDialog
 * attaches it to the close image, and a null listener makes the click do nothing.
 */
package com.fg.health.widget;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder builder;
    private final AdDialog dialog;

    CloseClickListener(AdDialog.AdDialogBuilder builder, AdDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Read at click time, so a listener set after the dialog was built still applies.
        if (builder.secondListener != null) {
            builder.secondListener.onButtonClick(dialog);
        }
    }
}
