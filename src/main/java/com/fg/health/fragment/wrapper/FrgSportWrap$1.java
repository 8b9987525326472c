package com.fg.health.fragment.wrapper;

import com.ad.lib.AdInteractionHelper;

/**
 * The reward video's callback: its close ends the video's reward round through onRewardVideoClose;
 * a video that cannot play ends the bubble's round unpaid.
 */
public final class FrgSportWrap$1 implements AdInteractionHelper.Callback {
    final FrgSportWrap sportWrap;

    public FrgSportWrap$1(FrgSportWrap sportWrap) {
        this.sportWrap = sportWrap;
    }

    @Override
    public final void onShow() {
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void onClose() {
        sportWrap.onRewardVideoClose();
    }

    @Override
    public final void onError() {
        sportWrap.onRewardDialogClose();
    }
}
