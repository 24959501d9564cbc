/*
 * Carries the task record response that TaskRecordPresenter passes on to its view: three finish
 * counters plus a list of entries. Each ListBean entry describes one record with its status,
 * commission and creation time, and nests an AdplansBean with the plan's own id, type, logo, title
 * and intro. Every member is a plain getter or setter with no checks, so any value, including null
 * lists or strings, is stored and returned as is.
 */
package com.kz.taozizhuan.mine.model;

import java.util.List;

public class TaskRecordBean {

    /**
     * The three counters are separate ints; nothing here ties them to the size or contents of
     * list.
     */
    private int cpa_finish_num;
    private int cpl_finish_num;
    private int cpr_finish_num;
    /**
     * Not initialized here, so it stays null until setList is called.
     */
    private List<ListBean> list;

    public int getCpa_finish_num() {
        return cpa_finish_num;
    }

    public void setCpa_finish_num(int cpa_finish_num) {
        this.cpa_finish_num = cpa_finish_num;
    }

    public int getCpl_finish_num() {
        return cpl_finish_num;
    }

    public void setCpl_finish_num(int cpl_finish_num) {
        this.cpl_finish_num = cpl_finish_num;
    }

    public int getCpr_finish_num() {
        return cpr_finish_num;
    }

    public void setCpr_finish_num(int cpr_finish_num) {
        this.cpr_finish_num = cpr_finish_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record; it is static, so it can be created without a TaskRecordBean instance.
     */
    public static class ListBean {

        private int adplan_id;
        private int audit_status;
        /**
         * Commission is kept as text, so any arithmetic or formatting must parse it first.
         */
        private String user_commission;
        private String describe;
        /**
         * Creation time as a string, stored without parsing or format checks.
         */
        private String created_at;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        /**
         * Declared below the accessors but still an ordinary field of ListBean; it is null until
         * setAdplans runs.
         */
        private AdplansBean adplans;

        public int getAdplan_id() {
            return adplan_id;
        }

        public void setAdplan_id(int adplan_id) {
            this.adplan_id = adplan_id;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public String getUser_commission() {
            return user_commission;
        }

        public void setUser_commission(String user_commission) {
            this.user_commission = user_commission;
        }

        public AdplansBean getAdplans() {
            return adplans;
        }

        public void setAdplans(AdplansBean adplans) {
            this.adplans = adplans;
        }

        /**
         * Plan details nested inside a record; its id is a separate field from the record's
         * adplan_id, and nothing here keeps the two in step.
         */
        public static class AdplansBean {

            private int id;
            private String unique_id;
            private int adplan_type;
            private String logo_url;
            private String frontend_plan_title;
            private String intro;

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
        }
    }
}
