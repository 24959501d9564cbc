/*
 * Data holder for a pool of recommended tasks: an integer graduation value and a list of ListBean
 * entries. Each ListBean describes one task by ids, type, priority, app package, titles, image and
 * web links, commission amounts as text, an intro, a finish count, a medal type and a friend flag.
 * The class only stores values, and no sorting by priority or checking of links happens here.
 */
package com.kz.taozizhuan.main.model;

import java.util.List;

public class RecommendTaskPoolBean {

    private int graduation;
    /**
     * Null until it is set, so callers of getList should allow for a null list as well as an empty
     * one.
     */
    private List<ListBean> list;

    public int getGraduation() {
        return graduation;
    }

    public void setGraduation(int graduation) {
        this.graduation = graduation;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One recommended task. It is static and nested, so it can be created without an outer
     * instance.
     */
    public static class ListBean {

        /**
         * There are two identifiers, a numeric id and a string unique_id, and nothing here ties
         * one to the other.
         */
        private int id;
        private String unique_id;
        /**
         * adplan_type and priority are plain ints with no range checks. Both default to 0 when
         * unset.
         */
        private int adplan_type;
        private int priority;
        private String package_name;
        private String frontend_plan_title;
        private String logo_url;
        private String web_url;
        /**
         * web_url and package_url are stored separately, and nothing in this class chooses between
         * them.
         */
        private String package_url;
        /**
         * Commission amounts are strings, so any arithmetic or comparison on them needs parsing
         * first.
         */
        private String total_commission;
        private String intro;
        /**
         * An int count that defaults to 0 when unset.
         */
        private int finish_num;
        private int first_medal_type;
        /**
         * Defaults to false. Its getter is named isIs_add_friends.
         */
        private boolean is_add_friends;
        private String first_title;
        private String first_user_commission;

        /**
         * The accessors for the first_ fields come ahead of the others; their order has no effect
         * on behaviour.
         */
        public String getFirst_title() {
            return first_title;
        }

        public void setFirst_title(String first_title) {
            this.first_title = first_title;
        }
        public int getFirst_medal_type() {
            return first_medal_type;
        }

        public void setFirst_medal_type(int first_medal_type) {
            this.first_medal_type = first_medal_type;
        }
        public String getFirst_user_commission() {
            return first_user_commission;
        }

        public void setFirst_user_commission(String first_user_commission) {
            this.first_user_commission = first_user_commission;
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

        public int getAdplan_type() {
            return adplan_type;
        }

        public void setAdplan_type(int adplan_type) {
            this.adplan_type = adplan_type;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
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

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public String getPackage_url() {
            return package_url;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getTotal_commission() {
            return total_commission;
        }

        public void setTotal_commission(String total_commission) {
            this.total_commission = total_commission;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getFinish_num() {
            return finish_num;
        }

        public void setFinish_num(int finish_num) {
            this.finish_num = finish_num;
        }

        public boolean isIs_add_friends() {
            return is_add_friends;
        }

        public void setIs_add_friends(boolean is_add_friends) {
            this.is_add_friends = is_add_friends;
        }

    }
}
