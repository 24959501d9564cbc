/*
 * Carries one task's display and plan data as plain fields with getters and setters and no logic;
 * the field names follow the snake_case keys in the sample comment.
 */
package com.kz.taozizhuan.home.model;

public class TaskBaseBean {
    /**
     * frontend_plan_title : 蘑菇生意经
     * package_name : com.kz.jianshu
     * adplan_id : 10
     * total_money : 66
     */

    private String logo_url;
    private String frontend_plan_title;
    private String package_name;
    private int adplan_id;
    /**
     * total_money is text while adplan_id is an int, so when unset adplan_id is 0 and total_money
     * is null; logo_url, which is not among the sample keys, also starts null.
     */
    private String total_money;

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getFrontend_plan_title() {
        return frontend_plan_title;
    }

    public void setFrontend_plan_title(String frontend_plan_title) {
        this.frontend_plan_title = frontend_plan_title;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getAdplan_id() {
        return adplan_id;
    }

    public void setAdplan_id(int adplan_id) {
        this.adplan_id = adplan_id;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
