/*
 * Plain data holder for one entry of the list that OneWithDrawPresenter fetches and hands to the
 * view: an id, a title, a logo URL and an update time.
 */
package com.kz.taozizhuan.mine.model;

public class OneWithDrawListBean {

    private int id;
    private String frontend_plan_title;
    private String logo_url;
    /**
     * Held as an int, unlike the string created_at in TaskRecordBean, so no date parsing happens
     * in this class.
     */
    private int updated_at;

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

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }
}
