/*
 * One read-only leaderboard row with avatar, nickname and two earnings figures; all values are
 * strings, so sort or sum them only after parsing.
 */
package com.kz.taozizhuan.home.model;

/**
 * 赚钱排行榜一行：money 当天已赚，total_balance 累计已赚
 */
public class TopEarnBean {
    private String avatar;
    private String nickname;
    private String money;
    private String total_balance;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMoney() {
        return money;
    }

    public String getTotal_balance() {
        return total_balance;
    }
}
