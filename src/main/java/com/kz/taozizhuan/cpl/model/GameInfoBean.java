/*
 * Holds the result of the presenter's getGameInfo: a bind flag and two Strings, with plain getters
 * and setters.
 */
package com.kz.taozizhuan.cpl.model;

public class GameInfoBean {
    private int is_bind;
    private String user_game_info;
    private String requirement;

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    /**
     * Returns an int despite the is prefix, so callers compare the number; it is 0 when never set.
     */
    public int isIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getUser_game_info() {
        return user_game_info;
    }

    public void setUser_game_info(String user_game_info) {
        this.user_game_info = user_game_info;
    }
}
