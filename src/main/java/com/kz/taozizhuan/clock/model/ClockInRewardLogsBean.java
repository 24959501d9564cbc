/*
 * Data holder for clock-in reward history: paid and received totals, success and fail counts, and
 * a list of per-day RecordBean entries.
 */
package com.kz.taozizhuan.clock.model;

import java.util.List;

/**
 * 打卡奖励记录
 */
public class ClockInRewardLogsBean {

    private String pay_amount;
    private String get_amount;
    private String success_num;
    private String fail_num;
    /**
     * Per-day entries; each carries both a display text in status_name and a numeric status.
     */
    private List<RecordBean> record;

    public String getPay_amount() {
        return pay_amount;
    }

    public String getGet_amount() {
        return get_amount;
    }

    public String getSuccess_num() {
        return success_num;
    }

    public String getFail_num() {
        return fail_num;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {

        private String clock_in_date_at;
        private String status_name;
        private String amount;
        /**
         * 3 已发放奖励
         */
        private int status;

        public String getClock_in_date_at() {
            return clock_in_date_at;
        }

        public String getStatus_name() {
            return status_name;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Code that needs to branch should test this int, where 3 means paid, instead of the text
         * in status_name.
         */
        public int getStatus() {
            return status;
        }
    }
}
