/*
 * Result of the presenter's getCpaTask, passed to the view's getTaskSuccess together with the
 * response code. Its five fields match five fields of CpaDetailBean.AdplansBean by name and type,
 * but nothing converts between the two types, so each is filled on its own.
 */
package com.kz.taozizhuan.cpa.model;

public class GetCpaTaskSuccessBean {

    private int id;
    private String frontend_plan_title;
    private String logo_url;
    /**
     * Kept as a String, as in AdplansBean, so it must be parsed before any arithmetic.
     */
    private String total_commission;
    private String package_name;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrontend_plan_title() {
        return frontend_plan_title;
    }

    public void setFrontend_plan_title(String frontend_plan_title) {
        this.frontend_plan_title = frontend_plan_title;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }
}
