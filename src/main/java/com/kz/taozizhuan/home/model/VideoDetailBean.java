/*
 * One read-only lucky bag tier; interval_minutes is cumulative, so with tiers of 5 and 15 the
 * second one needs 15 minutes in total, not 20.
 */
package com.kz.taozizhuan.home.model;

/**
 * 福袋的一档：status 1 未领取；interval_minutes 累计需要刷的分钟数；describe 奖励文字
 */
public class VideoDetailBean {
    private int id;
    private int status;
    private int interval_minutes;
    private String describe;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getInterval_minutes() {
        return interval_minutes;
    }

    public String getDescribe() {
        return describe;
    }
}
