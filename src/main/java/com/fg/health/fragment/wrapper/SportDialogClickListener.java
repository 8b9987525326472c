/*
 * Handles the dialog's button: it logs a click event, calls onRewardStart, clears the wrapper's
 * dialogShowing flag and starts a rewarded video. The video's outcome goes to a
 * RewardVideoCallback bound to the same wrapper, and then the dialog is dismissed.
 */
package com.fg.health.fragment.wrapper;

import com.ad.lib.AdHelper;
import com.fg.health.widget.AdDialog;
import com.manager.RewardType;
import com.sdk.SdkManager;

/**
 * @Description: 运动弹框点击事件
 */
final class SportDialogClickListener implements AdDialog.BtnOnClickListener {
    private final FrgSportWrap sportWrap;
    @Override
    public final void onButtonClick(AdDialog adDialog) {
        SdkManager.getReporter().onEvent(sportWrap.getHostContext(), "m_sport_float_dialog_click_fanbei");
        sportWrap.onRewardStart();
        sportWrap.dialogShowing = false;
        AdHelper.showRewardVideo(sportWrap.getHostActivity(), RewardType.SPORT, new FrgSportWrap.RewardVideoCallback(sportWrap));
        adDialog.dismiss();
    }

    SportDialogClickListener(FrgSportWrap sportWrap) {
        this.sportWrap = sportWrap;
    }
}
