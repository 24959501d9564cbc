/*
 * Holds the result of a cash-out request that WithDrawPresenter.cashOut passes to the view: a
 * received flag and a message.
 */
package com.kz.taozizhuan.mine.model;

public class CashOutBean {
    private boolean is_receive;
    private String msg;

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
