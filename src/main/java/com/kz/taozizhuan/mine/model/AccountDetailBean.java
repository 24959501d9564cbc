/*
 * Read-only row of an account statement whose fields are only exposed through getters.
 */
package com.kz.taozizhuan.mine.model;

/**
 * 账户明细 row: money is signed ("+0.30" / "-1.00"), type 1 收入 2 支出.
 */
public class AccountDetailBean {
    private String title;
    /**
     * Money is text, so parse it before doing any arithmetic.
     */
    private String money;
    private String created_at;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getType() {
        return type;
    }
}
