/*
 * Data holder for the clock-in challenge detail. It carries the button state, the countdown end,
 * today's and yesterday's pool and head counts, avatar lists, a nested record of results and top
 * users, and the final result with its reward. There are no setters, so values are read only
 * through the getters.
 */
package com.kz.taozizhuan.clock.model;

import java.util.List;

/**
 * 打卡挑战详情
 */
public class ClockInDetailBean {

    /**
     * 1 可报名，2 倒计时中，3 可打卡
     */
    private int bt_status;
    /**
     * 秒级时间戳
     */
    private long end_time;
    /**
     * Groups a title, the success and fail counts and the list of top entries.
     */
    private RecordBean record;
    /**
     * Amounts and head counts are kept as strings, so any arithmetic or comparison needs parsing
     * first.
     */
    private String today_amount;
    private String today_people_num;
    private String yesterday_people_num;
    private String yesterday_amount;
    /**
     * A list of strings, so each entry is used as given, with no structure of its own.
     */
    private List<String> today_user_avatar_list;
    /**
     * 3 奖励已到账
     */
    private int result_status;
    private String reward_amount;

    public int getBt_status() {
        return bt_status;
    }

    /**
     * The value is in seconds, so multiply it by 1000 before comparing it with millisecond clocks
     * such as System.currentTimeMillis; for example, 1700 seconds is 1,700,000 ms.
     */
    public long getEnd_time() {
        return end_time;
    }

    public RecordBean getRecord() {
        return record;
    }

    public String getToday_amount() {
        return today_amount;
    }

    public String getToday_people_num() {
        return today_people_num;
    }

    public String getYesterday_people_num() {
        return yesterday_people_num;
    }

    public String getYesterday_amount() {
        return yesterday_amount;
    }

    public List<String> getToday_user_avatar_list() {
        return today_user_avatar_list;
    }

    public int getResult_status() {
        return result_status;
    }

    public String getReward_amount() {
        return reward_amount;
    }

    /**
     * Static nested, so it can be created without an outer ClockInDetailBean instance.
     */
    public static class RecordBean {

        private String title;
        private String success_num;
        private String fail_num;
        /**
         * Entries are TopsBean, each holding a type, nickname, description and avatar as strings.
         */
        private List<TopsBean> tops;

        public String getTitle() {
            return title;
        }

        public String getSuccess_num() {
            return success_num;
        }

        public String getFail_num() {
            return fail_num;
        }

        public List<TopsBean> getTops() {
            return tops;
        }

        /**
         * Here type is a string, unlike the int status fields elsewhere in this bean, so compare
         * it with equals and not with ==.
         */
        public static class TopsBean {

            private String type;
            private String nickname;
            private String desc;
            private String avatar;

            public String getType() {
                return type;
            }

            public String getNickname() {
                return nickname;
            }

            public String getDesc() {
                return desc;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
