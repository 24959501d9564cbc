/*
 * Holds one claimed amount as a string, and its unit depends on which claim returned it.
 */
package com.kz.taozizhuan.gold.model;

/**
 * 领取奖励结果：金币奖励、步数兑换、走路奖励为金币数，金币兑换现金为元
 */
public class GoldRewardBean {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
