/*
 * Read-only model of the walk-to-earn page: today's steps, coins, distance, calories and walking
 * time as display strings, the exchangeable step count with its button id, and the claimable
 * bubbles placed around the page.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 走路赚详情
 */
public class WalkDetailsBean {
    /**
     * An int, unlike the string totals beside it, so it can be compared with a step count
     * directly.
     */
    private int exchange_steps;
    private String bt_id;
    private String today_total_steps;
    private String today_total_credit_balance;
    private String step_mileage;
    private String calorie;
    private String walking_time;
    /**
     * 固定5个：右上、左上、左中、左下、右中
     */
    private List<ListBean> list;

    public int getExchange_steps() {
        return exchange_steps;
    }

    public String getBt_id() {
        return bt_id;
    }

    public String getToday_total_steps() {
        return today_total_steps;
    }

    public String getToday_total_credit_balance() {
        return today_total_credit_balance;
    }

    public String getStep_mileage() {
        return step_mileage;
    }

    public String getCalorie() {
        return calorie;
    }

    public String getWalking_time() {
        return walking_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One bubble; its list position, not its id, picks its screen slot, and end_time is in
     * seconds, so compare it with System.currentTimeMillis() / 1000, not with raw milliseconds.
     */
    public static class ListBean {
        private String id;
        private String name;
        /**
         * 可领取时间（秒）
         */
        private long end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getEnd_time() {
            return end_time;
        }
    }
}
