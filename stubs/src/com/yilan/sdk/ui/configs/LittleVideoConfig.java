/*
 * Stand-in for the Yilan video SDK's LittleVideoConfig (com.yilan.sdk.ui.configs): registers the
 * player callback of the little-video page. Not the real library.
 */
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

public class LittleVideoConfig {

    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public LittleVideoConfig registerPlayerCallBack(OnPlayerCallBack callBack) {
        YLPlayerConfig.config().registerPlayerCallBack(callBack);
        return this;
    }
}
