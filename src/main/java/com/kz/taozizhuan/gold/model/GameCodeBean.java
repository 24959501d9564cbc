/*
 * Holds a single game code string, set and read through one getter and setter pair.
 */
package com.kz.taozizhuan.gold.model;

public class GameCodeBean {

    private String game_code;

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }
}
