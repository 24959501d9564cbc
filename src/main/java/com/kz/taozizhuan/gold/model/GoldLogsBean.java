/*
 * Read-only model of the gold coin log page: the coin balance and the cash balance, both strings,
 * plus a list of entries. Each RecordBean carries ready-to-show text for the time, the type and
 * the amount. The int type classifies the entry by the codes noted on it, and icon is the entry's
 * image reference.
 */
package com.kz.taozizhuan.gold.model;

import java.util.List;

/**
 * 金币记录
 */
public class GoldLogsBean {
    /**
     * 金币余额（整数）
     */
    private String credit_balance;
    /**
     * 账户余额（元）
     */
    private String balance;
    private List<RecordBean> record;

    public String getCredit_balance() {
        return credit_balance;
    }

    public String getBalance() {
        return balance;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private String created_at;
        private String type_name;
        private String amount_name;
        /**
         * -1兑换 1视频 2/3步数 4游戏
         */
        private int type;
        private String icon;

        public String getCreated_at() {
            return created_at;
        }

        public String getType_name() {
            return type_name;
        }

        public String getAmount_name() {
            return amount_name;
        }

        public int getType() {
            return type;
        }

        public String getIcon() {
            return icon;
        }
    }
}
