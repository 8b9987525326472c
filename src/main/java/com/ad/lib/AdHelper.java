package com.ad.lib;

import android.app.Activity;

import com.manager.AdManager2;
import com.manager.RewardType;

/**
 * Shows the reward videos AdManager2 preloads, and gives the ad callback in the On-Ad form.
 */
public class AdHelper {

    /**
     * Shows the reward ad preloaded for the type and preloads the next one; with none ready the
     * callback hears onError.
     */
    public static void showRewardVideo(Activity activity, RewardType rewardType, AdInteractionHelper.Callback callback) {
        // A null result means no ad is ready for this slot, so the callback gets onError instead
        // of a show.
        AdResult ad = AdManager2.takeAd(getRewardSlot(rewardType));
        if (ad != null) {
            ad.interaction.show(activity, callback);
        } else {
            callback.onError();
        }
        // Runs whether an ad was shown or not, so the slot is loaded again for the next call.
        AdManager2.getInstance().loadRewardAd(activity, rewardType);
    }

    /** The slot AdManager2.loadRewardAd keeps a type's ad in. */
    private static int getRewardSlot(RewardType rewardType) {
        // These slots must match the ones loadRewardAd stores each type into. Any type not listed
        // falls back to slot 30.
        switch (rewardType) {
            case EARNHEHUA:
                return 16;
            case REVIVE:
                return 31;
            case COMMON:
                return 33;
            case SPORT:
                return 34;
            case WATER:
                return 35;
            case SLEEP:
                return 36;
            case EARN_GOLD:
                return 38;
            default:
                return 30;
        }
    }

    /**
     * An ad's callback whose show and click reach onAdShow and onAdClick.
     */
    public abstract static class AdEventListener implements AdInteractionHelper.Callback {

        public void onAdShow() {
        }

        public void onAdClick() {
        }

        @Override
        public void onShow() {
            onAdShow();
        }

        @Override
        public void onClick() {
            onAdClick();
        }

        /**
         * Close and error do nothing unless a subclass overrides them.
         */
        @Override
        public void onClose() {
        }

        @Override
        public void onError() {
        }
    }
}
