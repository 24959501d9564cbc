/*
 * Holds sign-in task data: a received flag and a list of ListsBean entries. Each entry gives a
 * task id, a title, a logo link, a scene id and an update time kept as a string.
 */
package com.kz.taozizhuan.main.model;

import java.util.List;

public class SignDoTaskBean {

    private boolean is_receive;
    /**
     * Null until it is set, so a caller should check it before iterating.
     */
    private List<ListsBean> lists;

    public boolean isIs_receive() {
        return is_receive;
    }

    public void setIs_receive(boolean is_receive) {
        this.is_receive = is_receive;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    /**
     * One task entry. It is static and nested, so it can be created without a SignDoTaskBean.
     */
    public static class ListsBean {

        private int id;
        private String frontend_plan_title;
        private String logo_url;
        /**
         * Spelled secene_id in the field and in both accessors, so renaming it changes the method
         * names callers use.
         */
        private int secene_id;
        /**
         * The update time stays a raw string, and no date parsing happens here.
         */
        private String updated_at;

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

        public int getSecene_id() {
            return secene_id;
        }

        public void setSecene_id(int secene_id) {
            this.secene_id = secene_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
