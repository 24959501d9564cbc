/*
 * Mutable data holder with a getter and setter per field and no logic; unset strings stay null and
 * unset ints stay 0.
 */
package com.kz.taozizhuan.processing.model;

public class AppProcessTaskItemBean {

    /**
     * The identifiers adplan_id and unique_id are Strings, so they are compared with equals, while
     * the status and count fields are ints.
     */
    private String adplan_id;
    /**
     * first_status, finish_status and sub_status are plain ints with no range check, so any value
     * passed to a setter is stored.
     */
    private int first_status;
    private int finish_status;
    /**
     * Stored as a String, so callers must parse it before any arithmetic; null means it was never
     * set.
     */
    private String total_commission;
    private String unique_id;
    private String logo_url;
    private String frontend_plan_title;
    private String intro;
    private String package_name;
    private int secene_type;
    private int is_repel;
    /**
     * total_secenes_num and finish_secenes_num are independent ints, and nothing keeps the
     * finished count at or below the total. Both default to 0, so a finished-to-total ratio on an
     * unset bean would divide by zero.
     */
    private int total_secenes_num;
    private int finish_secenes_num;
    private int sub_status;

    public String getAdplan_id() {
        return adplan_id;
    }

    public void setAdplan_id(String adplan_id) {
        this.adplan_id = adplan_id;
    }

    public int getFirst_status() {
        return first_status;
    }

    public void setFirst_status(int first_status) {
        this.first_status = first_status;
    }

    public int getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(int finish_status) {
        this.finish_status = finish_status;
    }

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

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

    public int getSecene_type() {
        return secene_type;
    }

    public void setSecene_type(int secene_type) {
        this.secene_type = secene_type;
    }

    public int getIs_repel() {
        return is_repel;
    }

    public void setIs_repel(int is_repel) {
        this.is_repel = is_repel;
    }

    public int getTotal_secenes_num() {
        return total_secenes_num;
    }

    public void setTotal_secenes_num(int total_secenes_num) {
        this.total_secenes_num = total_secenes_num;
    }

    public int getFinish_secenes_num() {
        return finish_secenes_num;
    }

    public void setFinish_secenes_num(int finish_secenes_num) {
        this.finish_secenes_num = finish_secenes_num;
    }

    public int getSub_status() {
        return sub_status;
    }

    public void setSub_status(int sub_status) {
        this.sub_status = sub_status;
    }
}
