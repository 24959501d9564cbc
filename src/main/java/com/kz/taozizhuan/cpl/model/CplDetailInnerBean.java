/*
 * Describes one step of a task, which CplDetailBean keeps inside its list of step lists. A step
 * carries ids tying it to an ad plan and a scene, display text, numeric limits and flags, and a
 * list of CompletedUsersDetailBean records. All members are plain fields with pass-through getters
 * and setters; unset ints stay 0, and unset Strings and the list stay null.
 */
package com.kz.taozizhuan.cpl.model;

import java.util.List;

public class CplDetailInnerBean {
    private int id;
    private int adplan_id;
    /**
     * cpl_secene_id is never checked against any AdplanCplSecenesBean id, so matching steps to
     * scenes is left to readers.
     */
    private int cpl_secene_id;
    /*步骤说明*/
    private String step_describe;
    /*游戏币数量*/
    private String currency_num;
    private int player_limit;
    /*奖励文案*/
    private String reward_text;
    /**
     * A step-level value, stored apart from the user_commission inside each
     * CompletedUsersDetailBean; the two are not kept in step.
     */
    private String user_commission;
    /**
     * medal_type, max_num and button_status are bare ints with no range checks; the reading code
     * decides which numbers occur.
     */
    private int medal_type;
    private int max_num;
    private int button_status;
    private List<CompletedUsersDetailBean> completed_users_detail;

    public String getReward_text() {
        return reward_text;
    }

    public void setReward_text(String reward_text) {
        this.reward_text = reward_text;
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

    public int getCpl_secene_id() {
        return cpl_secene_id;
    }

    public void setCpl_secene_id(int cpl_secene_id) {
        this.cpl_secene_id = cpl_secene_id;
    }

    public String getStep_describe() {
        return step_describe;
    }

    public void setStep_describe(String step_describe) {
        this.step_describe = step_describe;
    }

    public String getCurrency_num() {
        return currency_num;
    }

    public void setCurrency_num(String currency_num) {
        this.currency_num = currency_num;
    }

    public int getPlayer_limit() {
        return player_limit;
    }

    public void setPlayer_limit(int player_limit) {
        this.player_limit = player_limit;
    }

    public String getUser_commission() {
        return user_commission;
    }

    public void setUser_commission(String user_commission) {
        this.user_commission = user_commission;
    }

    public int getMedal_type() {
        return medal_type;
    }

    public void setMedal_type(int medal_type) {
        this.medal_type = medal_type;
    }

    public int getMax_num() {
        return max_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public int getButton_status() {
        return button_status;
    }

    public void setButton_status(int button_status) {
        this.button_status = button_status;
    }

    public List<CompletedUsersDetailBean> getCompleted_users_detail() {
        return completed_users_detail;
    }

    public void setCompleted_users_detail(List<CompletedUsersDetailBean> completed_users_detail) {
        this.completed_users_detail = completed_users_detail;
    }

    /**
     * Element of completed_users_detail. Both ids are Strings, unlike the step's int ids, and
     * target_time stays 0 when unset.
     */
    public static class CompletedUsersDetailBean {
        private String game_user_id;
        private String user_id;
        private long target_time;
        /*该步骤获得的奖励*/
        private String user_commission;

        public String getGame_user_id() {
            return game_user_id;
        }

        public void setGame_user_id(String game_user_id) {
            this.game_user_id = game_user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public long getTarget_time() {
            return target_time;
        }

        public void setTarget_time(long target_time) {
            this.target_time = target_time;
        }

        public String getUser_commission() {
            return user_commission;
        }

        public void setUser_commission(String user_commission) {
            this.user_commission = user_commission;
        }
    }
}
