/*
 * Read-only model of the weekly ranking challenge: a countdown end time in epoch seconds, a banner
 * image URL, an on/off status and the ranked rows. To show the time left, subtract the current
 * epoch second from end_time; for example 1000 minus 400 leaves 600 seconds, or ten minutes.
 */
package com.kz.taozizhuan.home.model;

import java.util.List;

/**
 * 周榜挑战：end_time 为本周结束时间(秒)，week_challenge_status 1 开启
 */
public class WeekRankingBean {
    private long end_time;
    private String img_url;
    private int week_challenge_status;
    private List<RankingListBean> ranking_list;

    public long getEnd_time() {
        return end_time;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getWeek_challenge_status() {
        return week_challenge_status;
    }

    public List<RankingListBean> getRanking_list() {
        return ranking_list;
    }

    /**
     * One ranked user; its JSON string field needs a second parse before use, and the public flag
     * is the only field the client writes.
     */
    public static class RankingListBean {
        private String nickname;
        private String avatar;
        private String reward;
        private String total_balance;
        /**
         * TaskBaseBean 列表的 JSON 字符串
         */
        private String adplan_json_data;
        /**
         * 本地展开状态，不来自接口
         */
        public boolean isSelect;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getReward() {
            return reward;
        }

        public String getTotal_balance() {
            return total_balance;
        }

        public String getAdplan_json_data() {
            return adplan_json_data;
        }
    }
}
