/*
 * Read-only model of the gold-earning page: the coin balance and today's earnings as display
 * strings, a list of task records, and a list of activity banners. Fields are private and have
 * only getters, so these objects are filled by reflection-based parsing of the response. Each task
 * record's button state selects what its row shows, and its countdown end is in epoch seconds.
 * RecordBean is the only class here with a setter.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 金币赚详情
 */
public class GoldDetailBean {
    private String credit_balance;
    private String today_revenue;
    private List<RecordBean> record;
    private List<ActivityListBean> activity_list;

    public String getCredit_balance() {
        return credit_balance;
    }

    public String getToday_revenue() {
        return today_revenue;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public List<ActivityListBean> getActivity_list() {
        return activity_list;
    }

    public static class RecordBean {
        private int id;
        private String title;
        private String amount;
        /**
         * 按钮状态 1去完成 2倒计时 3领取 4已完成
         */
        private int bt_status;
        /**
         * 倒计时结束时间（秒）
         */
        private long end_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public int getBt_status() {
            return bt_status;
        }

        /**
         * The only setter in these models, so a record's button state can be changed locally
         * without a new request, for example moving a row to 3.
         */
        public void setBt_status(int bt_status) {
            this.bt_status = bt_status;
        }

        public long getEnd_time() {
            return end_time;
        }
    }

    public static class ActivityListBean {
        private String id;
        private String title;
        private String describe;
        private String background_image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescribe() {
            return describe;
        }

        public String getBackground_image() {
            return background_image;
        }
    }
}
