/*
 * First-button handler of the step-exchange dialog; a press calls FragmentSport.onDialogConfirm,
 * which plays the reward video.
 */
package com.fg.health.fragment;

import com.fg.health.widget.AdDialog;

final class SportAdDialogClickListener implements AdDialog.BtnOnClickListener {
    private final FragmentSport fragment;

    SportAdDialogClickListener(FragmentSport fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(AdDialog dialog) {
        fragment.onDialogConfirm();
    }
}
