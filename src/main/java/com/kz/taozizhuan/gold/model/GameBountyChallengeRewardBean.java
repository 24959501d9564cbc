/*
 * Read-only holder for a bounty challenge claim result: the amount won and its display text, both
 * as strings.
 */
package com.kz.taozizhuan.gold.model;

/**
 * 赏金挑战领奖结果
 */
public class GameBountyChallengeRewardBean {
    private String amount;
    private String describe;

    public String getAmount() {
        return amount;
    }

    public String getDescribe() {
        return describe;
    }
}
