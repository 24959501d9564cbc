/*
 * Read-only model of the daily sign-in page: the first-sign offer, today's sign state, a repair
 * flag, the chest state, and one ListBean per day with its status and reward. Every value is set
 * only when the response is parsed.
 */
package com.kz.taozizhuan.main.model;

import java.util.List;

/**
 * 每日签到详情。list 的最后一项是15天宝箱
 */
public class SignEveryDayBean {

    private int first_watch_videos_num;
    private String first_sign_money;
    private boolean is_first_sign;
    /**
     * 1、3 表示今日已签到（可补签）
     */
    private int today_is_sign;
    private boolean repair_sigin_status;
    private int sign_gift;//1未签满15天  2已签满15天,次日可领取  3可领取
    private List<ListBean> list;

    public int getFirst_watch_videos_num() {
        return first_watch_videos_num;
    }

    public String getFirst_sign_money() {
        return first_sign_money;
    }

    /**
     * Getter for is_first_sign; the doubled prefix follows the field name.
     */
    public boolean isIs_first_sign() {
        return is_first_sign;
    }

    public int getToday_is_sign() {
        return today_is_sign;
    }

    public boolean isRepair_sigin_status() {
        return repair_sigin_status;
    }

    public int getSign_gift() {
        return sign_gift;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One day slot; because the last entry is the chest, ordinary days run from index 0 to size()
     * - 2.
     */
    public static class ListBean {

        private String id;
        private String title;
        //类型，1 签到，2 补签，3点击领取，4 已经领取，5 未达成
        private int status;
        private String money;
        /**
         * 毫秒时间戳
         */
        private long date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public long getDate() {
            return date;
        }
    }
}
