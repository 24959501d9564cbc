/*
 * Models a CPR task's detail as one object made of four parts: the current task record, its ad
 * plan, a list of scenes and a list of scene steps. Each part is a static nested class of plain
 * fields with direct getters and setters. The outer class only holds references to these parts and
 * does not link them, so any relation between a step's ids and the plan or scenes must be resolved
 * by whoever reads them. No accessor validates, copies or converts a value, and every reference
 * field starts as null.
 */
package com.kz.taozizhuan.cpr.model;

import java.util.List;

public class CprTaskDetailBean {

    /**
     * Nothing forces current or adplans to be set, so readers must handle null for either part.
     */
    private CurrentBean current;
    private AdplansBean adplans;
    /**
     * Both lists are stored and returned by reference, so a caller that adds or removes items
     * through a getter changes this object's contents.
     */
    private List<SecenesListBean> secenes_list;
    private List<SeceneStepsBean> secene_steps;

    public AdplansBean getAdplans() {
        return adplans;
    }

    /**
     * Replaces the whole plan reference, and passing null clears it.
     */
    public void setAdplans(AdplansBean adplans) {
        this.adplans = adplans;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    /**
     * Returns null, not an empty list, when no list has been set.
     */
    public List<SecenesListBean> getSecenes_list() {
        return secenes_list;
    }

    public void setSecenes_list(List<SecenesListBean> secenes_list) {
        this.secenes_list = secenes_list;
    }

    /**
     * Follows the same by-reference rule as getSecenes_list: the returned list is this object's
     * own.
     */
    public List<SeceneStepsBean> getSecene_steps() {
        return secene_steps;
    }

    public void setSecene_steps(List<SeceneStepsBean> secene_steps) {
        this.secene_steps = secene_steps;
    }

    /**
     * Holds the state of the current task record. Its flag-like fields (is_daily_complete,
     * is_payment, is_real_name, received_task) are plain ints, so what each value means is left to
     * the code that reads them.
     */
    public static class CurrentBean {

        private int id;
        private String title;
        private String audit_explain;
        /**
         * Kept as a raw int, and any conversion to a duration happens outside this class.
         */
        private int interval_minutes;
        /**
         * The commission is a string here too, so the caller shows or parses it.
         */
        private String user_commission;
        private String important_notice;
        private int is_daily_complete;
        /**
         * This class only stores the number; any limit check against player_limit is done
         * elsewhere.
         */
        private int player_limit;
        private int is_payment;
        private int is_real_name;
        /**
         * Set from outside, and nothing in this bean changes it.
         */
        private int received_task;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        public String getAudit_explain() {
            return audit_explain;
        }

        public void setAudit_explain(String audit_explain) {
            this.audit_explain = audit_explain;
        }

        public int getInterval_minutes() {
            return interval_minutes;
        }

        public void setInterval_minutes(int interval_minutes) {
            this.interval_minutes = interval_minutes;
        }

        public String getUser_commission() {
            return user_commission;
        }

        public void setUser_commission(String user_commission) {
            this.user_commission = user_commission;
        }

        public String getImportant_notice() {
            return important_notice;
        }

        public void setImportant_notice(String important_notice) {
            this.important_notice = important_notice;
        }

        public int getIs_daily_complete() {
            return is_daily_complete;
        }

        public void setIs_daily_complete(int is_daily_complete) {
            this.is_daily_complete = is_daily_complete;
        }

        public int getPlayer_limit() {
            return player_limit;
        }

        public void setPlayer_limit(int player_limit) {
            this.player_limit = player_limit;
        }

        public int getIs_payment() {
            return is_payment;
        }

        public void setIs_payment(int is_payment) {
            this.is_payment = is_payment;
        }

        public int getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(int is_real_name) {
            this.is_real_name = is_real_name;
        }

        public int getReceived_task() {
            return received_task;
        }

        public void setReceived_task(int received_task) {
            this.received_task = received_task;
        }
    }

    /**
     * Describes the ad plan behind the task: identity, display text, package and web links, time
     * limits, device type and stock counters. All of these are stored values with no logic.
     */
    public static class AdplansBean {

        private int id;
        /**
         * pass_rate is a string, so no numeric range is enforced here.
         */
        private String  pass_rate;
        private String unique_id;
        private String frontend_plan_title;
        private String intro;
        private String package_name;
        private String logo_url;
        /**
         * package_url and web_url are kept as given; nothing checks that either is present or well
         * formed.
         */
        private String package_url;
        private String web_url;

        /**
         * The two time limits have different units by name (minutes and hours) and are both raw
         * ints, so callers must convert before combining them.
         */
        private int finish_limit_minutes;
        private int audit_limit_hours;
        /**
         * device_type is a bare int code, and this class defines no mapping from codes to devices.
         */
        private int device_type;
        /**
         * The total and daily limits and their current_* counters are independent ints; nothing
         * here keeps the current values at or below the limits.
         */
        private int total_ad_num;
        private int daily_ad_num;
        private int current_total_num;
        private int current_daily_num;
        /**
         * surplus_stock is a string while the other counters are ints, so it must be parsed before
         * it can be compared with them.
         */
        private String surplus_stock;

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

        public String getPackage_url() {
            return package_url;
        }

        public void setPackage_url(String package_url) {
            this.package_url = package_url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public int getFinish_limit_minutes() {
            return finish_limit_minutes;
        }

        public void setFinish_limit_minutes(int finish_limit_minutes) {
            this.finish_limit_minutes = finish_limit_minutes;
        }

        public int getAudit_limit_hours() {
            return audit_limit_hours;
        }

        public void setAudit_limit_hours(int audit_limit_hours) {
            this.audit_limit_hours = audit_limit_hours;
        }

        public int getDevice_type() {
            return device_type;
        }

        public void setDevice_type(int device_type) {
            this.device_type = device_type;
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

        public String getSurplus_stock() {
            return surplus_stock;
        }

        public void setSurplus_stock(String surplus_stock) {
            this.surplus_stock = surplus_stock;
        }

        public String getPass_rate() {
            return pass_rate;
        }

        public void setPass_rate(String pass_rate) {
            this.pass_rate = pass_rate;
        }
    }

    /**
     * Holds one scene of the task: a title, a commission and a status that is stored twice, once
     * as an int code and once as a display name.
     */
    public static class SecenesListBean {

        private int id;
        private String title;
        private String user_commission;
        /**
         * The code and its name are set separately, so nothing keeps secenes_status_name in step
         * with secenes_status.
         */
        private int secenes_status;
        private String secenes_status_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_commission() {
            return user_commission;
        }

        public void setUser_commission(String user_commission) {
            this.user_commission = user_commission;
        }

        public int getSecenes_status() {
            return secenes_status;
        }

        public void setSecenes_status(int secenes_status) {
            this.secenes_status = secenes_status;
        }

        public String getSecenes_status_name() {
            return secenes_status_name;
        }

        public void setSecenes_status_name(String secenes_status_name) {
            this.secenes_status_name = secenes_status_name;
        }
    }

    /**
     * Holds one step. Steps carry their own plan id, scene id and order key rather than being
     * nested under SecenesListBean.
     */
    public static class SeceneStepsBean {

        private int id;
        /**
         * These ids are plain ints. Matching a step to AdplansBean.id or SecenesListBean.id is
         * left to the reader, and nothing here rejects a mismatch.
         */
        private int adplan_id;
        private int cpr_secene_id;
        /**
         * step_type is stored as an int code that this class does not interpret.
         */
        private int step_type;
        private String step_text;
        private String step_url;
        private String step_text2;
        /**
         * question_key and question_options are single strings; any list of options inside
         * question_options is not split or parsed here.
         */
        private String question_key;
        private String question_options;
        /**
         * sort_num is only stored. The secene_steps list is not sorted by it in this class, so
         * callers that need that order must sort it themselves.
         */
        private int sort_num;
        /**
         * Timestamps stay as strings, with no date parsing or format check.
         */
        private String created_at;
        private String updated_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAdplan_id() {
            return adplan_id;
        }

        public void setAdplan_id(int adplan_id) {
            this.adplan_id = adplan_id;
        }

        public int getCpr_secene_id() {
            return cpr_secene_id;
        }

        public void setCpr_secene_id(int cpr_secene_id) {
            this.cpr_secene_id = cpr_secene_id;
        }

        public int getStep_type() {
            return step_type;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }

        public String getStep_text() {
            return step_text;
        }

        public void setStep_text(String step_text) {
            this.step_text = step_text;
        }

        public String getStep_url() {
            return step_url;
        }

        public void setStep_url(String step_url) {
            this.step_url = step_url;
        }

        public String getStep_text2() {
            return step_text2;
        }

        public void setStep_text2(String step_text2) {
            this.step_text2 = step_text2;
        }

        public String getQuestion_options() {
            return question_options;
        }

        public void setQuestion_options(String question_options) {
            this.question_options = question_options;
        }

        public String getQuestion_key() {
            return question_key;
        }

        public void setQuestion_key(String question_key) {
            this.question_key = question_key;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
