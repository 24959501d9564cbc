/*
 * Holds one reward value from the rush-top reward_text list, kept as a string.
 */
package com.kz.taozizhuan.cpl.model;

/**
 * 冲榜奖励文案(reward_text)中的一项，如 {"reward":"10"}
 */
public class CplRushTopRewardBean {
    private String reward;

    public String getReward() {
        return reward;
    }
}
