/*
 * Runs one ad request for the H5 game. play creates an H5GameAdHandler and passes it to the
 * configured game listener, along with the ad type and screen orientation. That handler later
 * calls onPlaySuccess or onPlayFailed, which answer the request through AdCallback under the
 * stored callId.
 */
package com.cyvaza.sdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.cyvaza.gamesdk.activity.H5GameActivity;
import com.cyvaza.opensdk.H5GameAdHandler;
import com.cyvaza.opensdk.H5GameConfig;

public class AdPlayer {

    public final H5GameActivity activity;
    public final AdCallback callback;
    public final H5GameConfig config;
    public int adType;
    public String callId;

    public H5GameAdHandler adHandler;

    public AdPlayer(H5GameActivity activity, AdCallback callback, H5GameConfig config, int adType, String callId) {
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        this.adType = adType;
        this.callId = callId;
    }

    public void onPlaySuccess() {
        Logger.info("H5GameSdk", "播放成功！");
        callback.onResult(callId, 10003, null);
    }

    public void play() {
        // This class sets adHandler only here and never clears it, so each AdPlayer plays at most
        // once; a second play call only logs.
        if (null != adHandler) {
            Logger.info("H5GameSdk", "广告已经在播放，请不要重复请求！");
            return;
        }
        adHandler = new H5GameAdHandler(activity, this);
        // Only exactly SCREEN_ORIENTATION_LANDSCAPE counts as landscape; any other requested
        // orientation, including sensor landscape, is reported as portrait.
        int screenOrientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
        Logger.debug("H5GameSdk", "开始播放广告，类型：{}, 屏幕：{}", adType, screenOrientation);
        config.getGameListener().playAd(adType, screenOrientation, adHandler);
    }

    public void onPlayFailed(String reason) {
        Logger.info("H5GameSdk", "播放失败({})！", reason);
        callback.onResult(callId, -1, reason);
    }
}
