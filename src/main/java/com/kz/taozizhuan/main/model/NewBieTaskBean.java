/*
 * Holds one money value as text, with a getter and a setter.
 */
package com.kz.taozizhuan.main.model;

public class NewBieTaskBean {

   String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


}
