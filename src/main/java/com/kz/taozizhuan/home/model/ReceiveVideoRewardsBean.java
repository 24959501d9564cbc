/*
 * Holds the amount won from opening a lucky bag, as a display string.
 */
package com.kz.taozizhuan.home.model;

/**
 * 拆福袋领取结果
 */
public class ReceiveVideoRewardsBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
