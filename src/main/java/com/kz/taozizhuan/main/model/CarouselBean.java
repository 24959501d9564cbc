/*
 * Read-only carousel row with a nickname, an avatar and a money string; SignEveryDayPresenter
 * passes a list of these to the sign page.
 */
package com.kz.taozizhuan.main.model;

/**
 * 签到页轮播：用户领取签到奖励的记录
 */
public class CarouselBean {

    private String nickname;
    private String avatar;
    private String money;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMoney() {
        return money;
    }
}
