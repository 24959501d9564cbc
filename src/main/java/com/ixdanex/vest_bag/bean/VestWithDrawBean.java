/*
 * Holds one withdrawal amount option as text plus a selected flag; the amount is fixed at
 * construction and only the flag can change.
 */
package com.ixdanex.vest_bag.bean;

/**
 * 提现金额选项
 */
public class VestWithDrawBean {

    private String amount;
    private boolean select;

    public VestWithDrawBean(String amount, boolean select) {
        this.amount = amount;
        this.select = select;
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
