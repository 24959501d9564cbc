/*
 * Read-only user profile. Every amount is kept as a string, so balances, totals and today's amount
 * must be parsed before comparing or summing them.
 */
package com.kz.taozizhuan.mine.model;

/**
 * 个人信息 (/app/user/basic_info). father_id "0" means no inviter.
 */
public class UserInfoBean {
    private String id;
    private String nickname;
    private String avatar;
    private String balance;
    private String total_balance;
    private String today_total_amount;
    private String credit_balance;
    /**
     * Compare it as a string. "0" is the no-inviter value, so a null check alone does not detect a
     * user without an inviter.
     */
    private String father_id;
    private String invitation_url;
    private boolean show_newbie_task;
    /**
     * The challenge statuses are plain int codes, not booleans.
     */
    private int week_challenge_status;
    private int clock_in_challenge_status;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBalance() {
        return balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public String getToday_total_amount() {
        return today_total_amount;
    }

    public String getCredit_balance() {
        return credit_balance;
    }

    public String getFather_id() {
        return father_id;
    }

    public String getInvitation_url() {
        return invitation_url;
    }

    public boolean isShow_newbie_task() {
        return show_newbie_task;
    }

    public int getWeek_challenge_status() {
        return week_challenge_status;
    }

    public int getClock_in_challenge_status() {
        return clock_in_challenge_status;
    }
}
