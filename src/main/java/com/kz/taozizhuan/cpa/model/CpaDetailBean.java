/*
 * Holds the task detail that CpaTaskDetailPresenter.getCpaTaskDetailData loads and passes to the
 * view's getDetailSuccess. The outer object groups one AdplansBean, one CurrentBean, a list of
 * SecenesListBean entries and a list of SeceneStepsBean entries, plus three top-level values.
 * Every nested type is a plain holder: each field is read and written only through its getter and
 * setter, with no checks, defaults or conversions. Amounts stay Strings, object and list fields
 * stay null while unset, and unset ints read as 0.
 */
package com.kz.taozizhuan.cpa.model;

import java.util.List;

public class CpaDetailBean {

    /**
     * Null until set, so a reader of nested values such as getAdplans().getPackage_name() has to
     * check it first.
     */
    private AdplansBean adplans;
    /**
     * is_repel and open_type are plain ints, so a value that was never set reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int is_repel;
    private int open_type;
    /**
     * Kept as a String, so any numeric comparison or progress display needs parsing by the reader;
     * it is null if never set.
     */
    private String task_progress;
    private CurrentBean current;
    /**
     * The list may be null, and its order is whatever order it was set in; nothing in this class
     * sorts or filters it.
     */
    private List<SecenesListBean> secenes_list;
    /**
     * Each step carries a sort_num, but this list is held as given and is not reordered by it
     * here.
     */
    private List<SeceneStepsBean> secene_steps;

    public AdplansBean getAdplans() {
        return adplans;
    }

    public void setAdplans(AdplansBean adplans) {
        this.adplans = adplans;
    }

    public int getIs_repel() {
        return is_repel;
    }

    public void setIs_repel(int is_repel) {
        this.is_repel = is_repel;
    }

    public int getOpen_type() {
        return open_type;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public String getTask_progress() {
        return task_progress;
    }

    public void setTask_progress(String task_progress) {
        this.task_progress = task_progress;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public void setCurrent(CurrentBean current) {
        this.current = current;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes, such as setSelect on
     * an entry, are seen by every other holder of this bean.
     */
    public List<SecenesListBean> getSecenes_list() {
        return secenes_list;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show through
     * this bean.
     */
    public void setSecenes_list(List<SecenesListBean> secenes_list) {
        this.secenes_list = secenes_list;
    }

    public List<SeceneStepsBean> getSecene_steps() {
        return secene_steps;
    }

    public void setSecene_steps(List<SeceneStepsBean> secene_steps) {
        this.secene_steps = secene_steps;
    }

    /**
     * Plan-level fields; id, frontend_plan_title, logo_url, total_commission and package_name have
     * the same names and types as in GetCpaTaskSuccessBean, though nothing converts one into the
     * other.
     */
    public static class AdplansBean {

        private int id;
        private String unique_id;
        private int adplan_type;
        private String frontend_plan_title;
        private String package_name;
        private String logo_url;
        private String intro;
        /**
         * A String, not a number: it keeps whatever text it was set with, so it must be parsed
         * before any arithmetic or comparison.
         */
        private String total_commission;
        private String package_url;
        private String web_url;
        private String reward_cards;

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

        public String getLogo_url() {
            return logo_url;
        }

        public void setLogo_url(String logo_url) {
            this.logo_url = logo_url;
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

        public String getReward_cards() {
            return reward_cards;
        }

        public void setReward_cards(String reward_cards) {
            this.reward_cards = reward_cards;
        }
    }

    //主要内容
    public static class CurrentBean {

        private int id;
        /**
         * An int flag rather than a boolean; when unset it reads as 0.
         */
        private int received_task;//是否已经开始任务
        private int ad_type;
        private int medal_type;
        /**
         * The code attaches no unit to this int; anything that builds a timer from it has to
         * supply one.
         */
        private int experience_duration;
        private String important_notice;
        private String user_commission;
        /**
         * Stored as a long, unlike created_at and updated_at in SeceneStepsBean, which are int;
         * compare it only with a value in the same timestamp unit.
         */
        private long due_date;//过期时间 时间戳

        public int getExperience_duration() {
            return experience_duration;
        }

        public void setExperience_duration(int experience_duration) {
            this.experience_duration = experience_duration;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReceived_task() {
            return received_task;
        }

        public void setReceived_task(int received_task) {
            this.received_task = received_task;
        }

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public int getMedal_type() {
            return medal_type;
        }

        public void setMedal_type(int medal_type) {
            this.medal_type = medal_type;
        }

        public String getImportant_notice() {
            return important_notice;
        }

        public void setImportant_notice(String important_notice) {
            this.important_notice = important_notice;
        }

        public long getDue_date() {
            return due_date;
        }

        public void setDue_date(long due_date) {
            this.due_date = due_date;
        }

        public String getUser_commission() {
            return user_commission;
        }

        public void setUser_commission(String user_commission) {
            this.user_commission = user_commission;
        }
    }

    /**
     * One entry of secenes_list; it repeats ad_type, medal_type, important_notice and
     * user_commission with the same types as CurrentBean, and adds a title, a receive status,
     * display names and a selection flag.
     */
    public static class SecenesListBean {
        private int id;
        private int adplan_id;
        private int ad_type;
        private int medal_type;
        private String medal_type_name;
        private String important_notice;
        private String title;
        private int interval_minutes;
        /**
         * The setter stores any int without checking, so a value outside the 0 and 1 named in the
         * comment passes through unchanged.
         */
        private int receive_status;// 0未领取 1已领取
        private String user_commission;
        /**
         * Holds display text, not a code, so any branching on it has to compare the exact string.
         */
        private String secenes_status_name;//可领取 待审核 待支付 待打款 15普通体验 15全集 无定时器 15:00开启新的小任务
        /**
         * Unlike the other fields it is not snake_case; it starts false and changes only through
         * setSelect. Following JavaBeans naming, its accessors isSelect() and setSelect(boolean)
         * expose it as a property named select.
         */
        private boolean isSelect;

        public String getSecenes_status_name() {
            return secenes_status_name;
        }

        public void setSecenes_status_name(String secenes_status_name) {
            this.secenes_status_name = secenes_status_name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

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

        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public int getMedal_type() {
            return medal_type;
        }

        public void setMedal_type(int medal_type) {
            this.medal_type = medal_type;
        }

        public String getImportant_notice() {
            return important_notice;
        }

        public void setImportant_notice(String important_notice) {
            this.important_notice = important_notice;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getMedal_type_name() {
            return medal_type_name;
        }

        public void setMedal_type_name(String medal_type_name) {
            this.medal_type_name = medal_type_name;
        }

        public int getReceive_status() {
            return receive_status;
        }

        public void setReceive_status(int receive_status) {
            this.receive_status = receive_status;
        }
    }

    /**
     * One entry of secene_steps; adplan_id and cpa_secene_id are plain ints, and no check here
     * ties them to an AdplansBean or SecenesListBean id.
     */
    public static class SeceneStepsBean {

        private int id;
        private int adplan_id;
        private int cpa_secene_id;
        private int step_type;
        private String step_text;
        private String step_url;
        /**
         * A single String, not a list, so splitting it into separate options is left to the
         * reader.
         */
        private String question_options;
        private String question_key;
        private int sort_num;
        private String step_text2;
        /**
         * created_at and updated_at are int, not long like CurrentBean.due_date.
         */
        private int created_at;
        private int updated_at;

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

        public int getCpa_secene_id() {
            return cpa_secene_id;
        }

        public void setCpa_secene_id(int cpa_secene_id) {
            this.cpa_secene_id = cpa_secene_id;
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

        public String getStep_text2() {
            return step_text2;
        }

        public void setStep_text2(String step_text2) {
            this.step_text2 = step_text2;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }
}
