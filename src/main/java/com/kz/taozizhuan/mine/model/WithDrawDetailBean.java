/*
 * Read-only withdrawal record; state is an int code and money is a string.
 */
package com.kz.taozizhuan.mine.model;

/**
 * 提现记录: state 1待审核 2提现成功 3提现失败 4处理中.
 */
public class WithDrawDetailBean {
    private int state;
    private String money;
    private String created_at;
    private String name;

    public int getState() {
        return state;
    }

    public String getMoney() {
        return money;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }
}
