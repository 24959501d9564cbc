/*
 * Holds four QQ contact numbers as strings, labelled business, talent, customer and group, each
 * with a getter and a setter. Any of them is null until it is set.
 */
package com.kz.taozizhuan.main.model;

public class QQListBean {

    /**
     * Numbers are kept as strings, so leading zeros or other characters are kept as given.
     */
    private String business_qq;
    private String talent_qq;
    private String customer_qq;
    private String group_qq;

    public String getBusiness_qq() {
        return business_qq;
    }

    public void setBusiness_qq(String business_qq) {
        this.business_qq = business_qq;
    }

    public String getTalent_qq() {
        return talent_qq;
    }

    public void setTalent_qq(String talent_qq) {
        this.talent_qq = talent_qq;
    }

    public String getCustomer_qq() {
        return customer_qq;
    }

    public void setCustomer_qq(String customer_qq) {
        this.customer_qq = customer_qq;
    }

    public String getGroup_qq() {
        return group_qq;
    }

    public void setGroup_qq(String group_qq) {
        this.group_qq = group_qq;
    }
}
