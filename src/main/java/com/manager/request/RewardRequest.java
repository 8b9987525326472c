package com.manager.request;

import com.ad.lib.AdRequest;
import com.manager.RewardType;

/**
 * The request of a reward video ad of one kind.
 */
public class RewardRequest extends AdRequest {

    public RewardRequest(RewardType rewardType) {
        // Each RewardType's text is appended, so each kind gets its own code ID.
        codeId = "YOUR_REWARD_CODE_ID_" + rewardType;
    }
}
