/*
 * Result of submitAnswer; it has the same two String fields as CpaReceiveRewardsBean but is a
 * separate type, handed to cpaSubmitAnswerSuccess with the response message.
 */
package com.kz.taozizhuan.cpa.model;

public class CpaSubmitAnswerBean {

    private String remaining_reward;
    private String current_awards;

    public String getRemaining_reward() {
        return remaining_reward;
    }

    public void setRemaining_reward(String remaining_reward) {
        this.remaining_reward = remaining_reward;
    }

    public String getCurrent_awards() {
        return current_awards;
    }

    public void setCurrent_awards(String current_awards) {
        this.current_awards = current_awards;
    }
}
