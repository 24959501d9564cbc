/*
 * Holds the detail of one task, which the presenter's getCplTaskDetail hands to the view as the
 * response data. It is made of flat plan fields, one AdplanCplsBean, a list of
 * AdplanCplSecenesBean and a list of step lists of CplDetailInnerBean. Each getter returns its
 * field as stored and each setter overwrites it, with no checks or copies. Fields never set keep
 * Java defaults: 0 for the int and long fields, and null for the String, list and nested bean
 * fields, so readers must handle null.
 */
package com.kz.taozizhuan.cpl.model;

import java.util.List;

public class CplDetailBean {
    private int id;
    private int task_download_status;
    private int adplan_class_id;
    private int adplan_tag_id;
    /**
     * The presenter's getCplTaskDetail takes an int adplan_class_id and a String unique_id, the
     * same types as these two fields; the bean itself never uses either value.
     */
    private String unique_id;
    private String frontend_plan_title;
    private String intro;
    private String package_size;
    private String package_name;
    private String package_url;
    /**
     * total_commission is a String, not a number, and nothing here parses it, so a caller doing
     * arithmetic must parse it and handle non-numeric text.
     */
    private String total_commission;
    /**
     * begin_at and end_at are plain longs with no ordering check, so end_at may be below begin_at,
     * and both stay 0 when never set.
     */
    private long begin_at;
    private long end_at;
    private String logo_url;
    /**
     * time_remaining is stored on its own and is never recomputed from begin_at and end_at, so it
     * can disagree with them after either is set.
     */
    private String time_remaining;
    private AdplanCplsBean adplan_cpls;
    /**
     * The getter returns this same list object, so changes made through it change the bean's
     * state.
     */
    private List<AdplanCplSecenesBean> adplan_cpl_secenes;
    /**
     * Each inner list holds CplDetailInnerBean steps. The outer list and each inner list may be
     * null or empty, so iterate with checks at both levels; no index link to adplan_cpl_secenes is
     * enforced here.
     */
    private List<List<CplDetailInnerBean>> secenes_steps_list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTask_download_status() {
        return task_download_status;
    }

    public void setTask_download_status(int task_download_status) {
        this.task_download_status = task_download_status;
    }

    public int getAdplan_class_id() {
        return adplan_class_id;
    }

    public void setAdplan_class_id(int adplan_class_id) {
        this.adplan_class_id = adplan_class_id;
    }

    public int getAdplan_tag_id() {
        return adplan_tag_id;
    }

    public void setAdplan_tag_id(int adplan_tag_id) {
        this.adplan_tag_id = adplan_tag_id;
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

    public String getPackage_size() {
        return package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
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

    public String getTotal_commission() {
        return total_commission;
    }

    public void setTotal_commission(String total_commission) {
        this.total_commission = total_commission;
    }

    public long getBegin_at() {
        return begin_at;
    }

    public void setBegin_at(long begin_at) {
        this.begin_at = begin_at;
    }

    public long getEnd_at() {
        return end_at;
    }

    public void setEnd_at(long end_at) {
        this.end_at = end_at;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public AdplanCplsBean getAdplan_cpls() {
        return adplan_cpls;
    }

    public void setAdplan_cpls(AdplanCplsBean adplan_cpls) {
        this.adplan_cpls = adplan_cpls;
    }

    public String getTime_remaining() {
        return time_remaining;
    }

    public void setTime_remaining(String time_remaining) {
        this.time_remaining = time_remaining;
    }

    public List<AdplanCplSecenesBean> getAdplan_cpl_secenes() {
        return adplan_cpl_secenes;
    }

    public void setAdplan_cpl_secenes(List<AdplanCplSecenesBean> adplan_cpl_secenes) {
        this.adplan_cpl_secenes = adplan_cpl_secenes;
    }

    public List<List<CplDetailInnerBean>> getSecenes_steps_list() {
        return secenes_steps_list;
    }

    public void setSecenes_steps_list(List<List<CplDetailInnerBean>> secenes_steps_list) {
        this.secenes_steps_list = secenes_steps_list;
    }

    /**
     * Type of adplan_cpls. Its adplan_class_id and player_limit are stored apart from the outer
     * bean's adplan_class_id and the steps' player_limit, and nothing copies values between them.
     */
    public static class AdplanCplsBean {
        private int id;
        private int adplan_class_id;
        private int adplan_id;
        private int period_num;
        private String requirement;
        private int player_limit;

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

        public int getPeriod_num() {
            return period_num;
        }

        public void setPeriod_num(int period_num) {
            this.period_num = period_num;
        }

        public int getAdplan_class_id() {
            return adplan_class_id;
        }

        public void setAdplan_class_id(int adplan_class_id) {
            this.adplan_class_id = adplan_class_id;
        }

        public String getRequirement() {
            return requirement;
        }

        public void setRequirement(String requirement) {
            this.requirement = requirement;
        }

        public int getPlayer_limit() {
            return player_limit;
        }

        public void setPlayer_limit(int player_limit) {
            this.player_limit = player_limit;
        }
    }

    /**
     * Element type of adplan_cpl_secenes; type is a bare int and tag a String, and neither is
     * checked here.
     */
    public static class AdplanCplSecenesBean {
        private int id;
        private int adplan_id;
        private String title;
        private String tag;
        private int type;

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
