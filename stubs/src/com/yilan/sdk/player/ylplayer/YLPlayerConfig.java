/*
 * Stand-in for the Yilan video SDK's YLPlayerConfig (com.yilan.sdk.player.ylplayer): holds the
 * player callback the plain video page reports to. Not the real library.
 */
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

public class YLPlayerConfig {

    private static final YLPlayerConfig INSTANCE = new YLPlayerConfig();

    private OnPlayerCallBack playerCallBack;

    public static YLPlayerConfig config() {
        return INSTANCE;
    }

    public YLPlayerConfig registerPlayerCallBack(OnPlayerCallBack callBack) {
        playerCallBack = callBack;
        return this;
    }

    public void unRegisterPlayerCallback() {
        playerCallBack = null;
    }

    public OnPlayerCallBack getPlayerCallBack() {
        return playerCallBack;
    }
}
