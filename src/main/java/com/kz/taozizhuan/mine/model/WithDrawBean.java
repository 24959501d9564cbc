/*
 * Withdrawal page data: balance, the list of amount options, verification flags, and bound WeChat
 * and Alipay details. Only the Alipay account and user name have setters, so those two can be
 * updated in place after binding without fetching the whole bean again.
 */
package com.kz.taozizhuan.mine.model;

import java.util.List;

/**
 * 用户提现信息 (/app/user/get_user_withdrawal). An empty nickname or alipay_account means that
 * channel is not bound.
 */
public class WithDrawBean {
    private String balance;
    private List<ListBean> list;
    /**
     * Both validation fields are int flags rather than booleans.
     */
    private int is_validation;
    private int alipay_is_validation;
    private String mobile;
    private String nickname;
    private String name;
    private String alipay_account;
    private String alipay_user_name;

    public String getBalance() {
        return balance;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getIs_validation() {
        return is_validation;
    }

    public int getAlipay_is_validation() {
        return alipay_is_validation;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getAlipay_account() {
        return alipay_account;
    }

    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public String getAlipay_user_name() {
        return alipay_user_name;
    }

    public void setAlipay_user_name(String alipay_user_name) {
        this.alipay_user_name = alipay_user_name;
    }

    /**
     * 提现金额选项: type 1无门槛 2拉新专用 3活动红包 4签到专用. select is local UI state.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String remark;
        private int type;
        private boolean is_cash_out;
        /**
         * transient keeps the selection out of Java serialization and out of serializers that skip
         * transient fields, so parsed options start with it false.
         */
        private transient boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public int getType() {
            return type;
        }

        /**
         * The getter name keeps the field's is_ prefix, hence isIs_cash_out.
         */
        public boolean isIs_cash_out() {
            return is_cash_out;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Setting one option does not clear the others, so the caller must keep the selection
         * single.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
