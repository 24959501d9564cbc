/*
 * Holds the account balance as text, which the sign-up screen parses as a number.
 */
package com.kz.taozizhuan.clock.model;

public class ClockInBalanceBean {
    String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
