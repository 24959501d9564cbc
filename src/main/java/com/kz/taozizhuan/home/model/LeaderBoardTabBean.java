/*
 * Pairs a tab title with an int res value, both public fields set by the constructor.
 */
package com.kz.taozizhuan.home.model;

public class LeaderBoardTabBean {
    public String title;
    public int res;

    public LeaderBoardTabBean(String title, int res) {
        this.title = title;
        this.res = res;
    }
}
