/*
 * Mutable data holder with a getter and setter per field and no logic; unset strings are null and
 * numbers are 0.
 */
package com.kz.taozizhuan.processing.model;

public class GameProcessTaskItemBean {

    private int id;
    private String frontend_plan_title;
    private String package_name;
    private String package_url;
    private String intro;
    /**
     * Kept as a String, like next_reward, so it must be parsed before use as a number.
     */
    private String total_commission;
    /**
     * begin_at and end_at are ints with no ordering check, so end_at may be set lower than
     * begin_at, and neither can hold values above 2,147,483,647.
     */
    private int begin_at;
    private int end_at;
    private String logo_url;
    /**
     * Stored exactly as given and not derived from begin_at or end_at.
     */
    private int time_remaining;
    /**
     * next_reward is a String while earned_reward is a double, so comparing or adding the two
     * first needs the String parsed.
     */
    private String next_reward;
    private double earned_reward;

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

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_url() {
        return package_url;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public int getBegin_at() {
        return begin_at;
    }

    public void setBegin_at(int begin_at) {
        this.begin_at = begin_at;
    }

    public int getEnd_at() {
        return end_at;
    }

    public void setEnd_at(int end_at) {
        this.end_at = end_at;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(int time_remaining) {
        this.time_remaining = time_remaining;
    }

    public String getNext_reward() {
        return next_reward;
    }

    public void setNext_reward(String next_reward) {
        this.next_reward = next_reward;
    }

    public double getEarned_reward() {
        return earned_reward;
    }

    public void setEarned_reward(double earned_reward) {
        this.earned_reward = earned_reward;
    }
}
