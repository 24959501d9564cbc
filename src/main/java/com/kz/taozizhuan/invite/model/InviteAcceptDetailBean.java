/*
 * Read-only model of the total apprentices view in the invite details: total and valid counts as
 * strings, a description text, and one row per invited user.
 */
package com.kz.taozizhuan.invite.model;

import java.util.List;

/**
 * 邀请明细-总收徒
 */
public class InviteAcceptDetailBean {

    private String total_apprentice_num;
    private String total_valid_apprentice_num;
    private String describe;
    private List<ApprenticeListBean> apprentice_list;

    public String getTotal_apprentice_num() {
        return total_apprentice_num;
    }

    public String getTotal_valid_apprentice_num() {
        return total_valid_apprentice_num;
    }

    public String getDescribe() {
        return describe;
    }

    public List<ApprenticeListBean> getApprentice_list() {
        return apprentice_list;
    }

    /**
     * One invited user with avatar, nickname and money earned as a display string; if the response
     * has no list, apprentice_list stays null rather than empty.
     */
    public static class ApprenticeListBean {

        private String avatar;
        private String nickname;
        private String total_money;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
