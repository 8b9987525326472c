/*
 * Relays a click on the ad dialog's close button to the builder's thirdListener with the dialog. A
 * null listener ignores the click.
 */
package com.fg.health.widget;

import android.view.View;

final class ThirdButtonClickListener
        implements View.OnClickListener {
    private final AdDialog.AdDialogBuilder builder;
    private final AdDialog dialog;

    ThirdButtonClickListener(AdDialog.AdDialogBuilder builder, AdDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Clicks arrive here only once the countdown has made the close button clickable.
        if (builder.thirdListener != null) {
            builder.thirdListener.onButtonClick(dialog);
        }
    }
}
