/*
 * Immutable holder for one marquee row; MarqueeView reads its three values to fill an avatar image
 * and a text line.
 */
package com.kz.base.view.marquee;

/**
 * 跑马灯的一条：昵称、头像、金额
 */
public class Marquee {

    private String nickname;
    private String avatar;
    /**
     * Kept as text and shown as given before the 元 suffix, so no number formatting happens here.
     */
    private String money;

    public Marquee(String nickname, String avatar, String money) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.money = money;
    }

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
