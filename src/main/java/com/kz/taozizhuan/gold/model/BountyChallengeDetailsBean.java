/*
 * Data holder for one bounty challenge: game id, URL and artwork, best score, reward totals, and a
 * list of ListBean reward tiers that BountyChallengeAdapter binds row by row. All values are read
 * through getters only.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 赏金挑战详情
 */
public class BountyChallengeDetailsBean {
    private int id;
    private String game_url;
    private String icon;
    private String title;
    /**
     * Score and reward figures are strings, so any comparison needs parsing first.
     */
    private String highest_score;
    private String total_reward;
    private String received;
    private String background_image;
    /**
     * One entry per reward tier; the adapter shows them in list order.
     */
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getHighest_score() {
        return highest_score;
    }

    public String getTotal_reward() {
        return total_reward;
    }

    public String getReceived() {
        return received;
    }

    public String getBackground_image() {
        return background_image;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 奖励档位
     */
    public static class ListBean {
        private int id;
        private String title;
        private String reward;
        /**
         * 1未达成 2可领取 其他已领取
         */
        private int status;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getReward() {
            return reward;
        }

        public int getStatus() {
            return status;
        }
    }
}
