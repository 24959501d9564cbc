/*
 * Holds one entry of a CPR task list as plain mutable state. Every field is private and has a
 * matching getter and setter that read or write it directly, with no validation, conversion or
 * derived values. Field names keep snake_case, so each accessor name mirrors its field exactly.
 */
package com.kz.taozizhuan.cpr.model;

import java.util.List;

public class CprListBean {

    /**
     * Numeric fields start at 0 and reference fields start at null until a setter runs, so an
     * unset int cannot be told apart from a real zero.
     */
    private int id;
    private String frontend_plan_title;
    private String unique_id;
    private String intro;
    /**
     * Commission amounts are kept as strings, so any arithmetic or formatting needs parsing by the
     * caller.
     */
    private String first_commission;
    /**
     * The total and daily limits and the current_* counters are independent plain ints; nothing
     * here compares them or keeps the counters within the limits.
     */
    private int total_ad_num;
    private int daily_ad_num;
    private int class_id;
    private String logo_url;
    private String package_name;
    private String total_commission;
    private List<String> adplan_tag_list;
    private String describe;
    private int current_total_num;

    private int current_daily_num;

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean; it is
     * null until setAdplan_tag_list is called.
     */
    public List<String> getAdplan_tag_list() {
        return adplan_tag_list;
    }

    /**
     * Stores the given reference as is, and a null argument is kept.
     */
    public void setAdplan_tag_list(List<String> adplan_tag_list) {
        this.adplan_tag_list = adplan_tag_list;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getFrontend_plan_title() {
        return frontend_plan_title;
    }

    public void setFrontend_plan_title(String frontend_plan_title) {
        this.frontend_plan_title = frontend_plan_title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getFirst_commission() {
        return first_commission;
    }

    public void setFirst_commission(String first_commission) {
        this.first_commission = first_commission;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public int getTotal_ad_num() {
        return total_ad_num;
    }

    public void setTotal_ad_num(int total_ad_num) {
        this.total_ad_num = total_ad_num;
    }

    public int getDaily_ad_num() {
        return daily_ad_num;
    }

    public void setDaily_ad_num(int daily_ad_num) {
        this.daily_ad_num = daily_ad_num;
    }

    public int getCurrent_total_num() {
        return current_total_num;
    }

    public void setCurrent_total_num(int current_total_num) {
        this.current_total_num = current_total_num;
    }

    public int getCurrent_daily_num() {
        return current_daily_num;
    }

    public void setCurrent_daily_num(int current_daily_num) {
        this.current_daily_num = current_daily_num;
    }
}
