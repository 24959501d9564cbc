/*
 * Read-only model of the invite reward details: the total reward and a description as strings,
 * plus the per-day rows.
 */
package com.kz.taozizhuan.invite.model;

import java.util.List;

/**
 * 邀请明细-总奖励，按天一条
 */
public class InviteRewardDetailBean {

    private String total_reward;
    private String describe;
    private List<RewardListBean> reward_list;

    public String getTotal_reward() {
        return total_reward;
    }

    public String getDescribe() {
        return describe;
    }

    public List<RewardListBean> getReward_list() {
        return reward_list;
    }

    /**
     * One day's entry with the invites sent, valid apprentices and money earned, all as strings,
     * so totals need parsing; for example "1.5" plus "2" joined as text gives "1.52".
     */
    public static class RewardListBean {

        private String date;
        private String invitation_num;
        private String valid_apprentice_num;
        private String total_money;

        public String getDate() {
            return date;
        }

        public String getInvitation_num() {
            return invitation_num;
        }

        public String getValid_apprentice_num() {
            return valid_apprentice_num;
        }

        public String getTotal_money() {
            return total_money;
        }
    }
}
