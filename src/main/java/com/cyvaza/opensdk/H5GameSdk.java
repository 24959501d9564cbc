/*
 * Static entry point that keeps config and user in static fields. init must run before launchGame,
 * because config is dereferenced there; login is optional. launchGame asks the listener's openGame
 * first and, only on success, builds the game URL and starts H5GameActivity with the config
 * serialized into the Intent.
 */
package com.cyvaza.opensdk;

import android.app.Activity;
import android.content.Context;

import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.cyvaza.sdk.H5GameConfigSerializer;
import com.cyvaza.sdk.HttpUtils;
import com.cyvaza.sdk.Logger;
import com.cyvaza.sdk.ParamMap;

/**
 * H5 小游戏 SDK 入口：init 保存配置，login 保存用户，launchGame 打开游戏页
 */
public class H5GameSdk {

    private static H5GameConfig config;
    private static AppUserInfo userInfo;

    public static void init(Context context, H5GameConfig h5GameConfig) {
        config = h5GameConfig;
    }

    public static void login(Context context, AppUserInfo appUserInfo) {
        userInfo = appUserInfo;
    }

    /**
     * 经监听的 openGame 校验后打开游戏页，游戏地址带上 gameId 和已登录用户的信息
     *
     * @param screenOrientation 游戏页方向（ActivityInfo.SCREEN_ORIENTATION_*）
     */
    public static void launchGame(final Activity activity, final int screenOrientation, int gameId, final String gameUrl) {
        // The int gameId goes to the listener as a decimal string; nothing opens until openGame
        // calls back.
        config.getGameListener().openGame(String.valueOf(gameId), new H5GameListener.OpenGameCallback() {
            @Override
            public void onSuccess(String openGameId) {
                ParamMap params = new ParamMap();
                params.put("gameId", openGameId);
                // Without login, the URL carries only gameId.
                if (userInfo != null) {
                    params.put("userId", userInfo.getUserId());
                    params.put("nickName", userInfo.getNickName());
                    params.put("headImgUrl", userInfo.getHeadImgUrl());
                }
                // Joins with & when the URL already has a query, so game.html?a=1 becomes
                // game.html?a=1&gameId=… and so on.
                String url = gameUrl + (gameUrl.contains("?") ? "&" : "?") + HttpUtils.buildQuery(params);
                H5GameActivity.start(activity, screenOrientation, openGameId, url, H5GameConfigSerializer.serialize(config));
            }

            @Override
            public void onFail(String msg) {
                // On failure the game page is never opened; only a warning is logged.
                Logger.warn("H5GameSdk", "打开游戏失败({})", msg);
            }
        });
    }
}
