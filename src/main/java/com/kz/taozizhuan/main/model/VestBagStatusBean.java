/*
 * Wraps a single boolean status, which is false until setStatus is called.
 */
package com.kz.taozizhuan.main.model;

public class VestBagStatusBean {

    boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
