/*
 * Local amount tier for joining a challenge; it holds a fixed amount and a mutable selected flag
 * that ChallSelectBalanceAdapter reads.
 */
package com.kz.taozizhuan.clock.model;

/**
 * 报名挑战的金额档位（本地数据）
 */
public class JoinInChallengeItemBean {

    private String amount;
    /**
     * Starts as false, and only setSelect changes it.
     */
    private boolean select;

    public JoinInChallengeItemBean(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
