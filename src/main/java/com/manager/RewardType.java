/*
 * Chooses the reward slot in AdManager2.loadRewardAd; OFFLINE falls to slot 30.
 */
package com.manager;

public enum RewardType {
    OFFLINE,
    EARNHEHUA,
    REVIVE,
    COMMON,
    SPORT,
    SLEEP,
    WATER,
    EARN_GOLD
}
