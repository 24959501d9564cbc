/*
 * Native operations the H5 bridge can invoke, implemented by the game page. Methods that take a
 * callId are answered through onResult with that id; showRanking, hideBannerAd and saveLocalData
 * send no answer.
 */
package com.cyvaza.sdk;

/**
 * H5 游戏通过 JavaScriptBridge 调用原生的接口，结果通过 onResult 回传给 H5
 */
public interface AdCallback {

    /**
     * @param code 10003 广告播放成功，0 成功，-1 失败
     */
    void onResult(String callId, int code, String msg);

    void checkAd(String callId, int adType);

    void playAd(String callId, int adType);

    void submitUserAction(String callId);

    void submitRanking(String callId, long score, boolean inGame);

    void getHighScore(String callId);

    void showRanking();

    void showBannerAd(String callId, BannerConfig bannerConfig);

    void hideBannerAd();

    void saveLocalData(String data);

    void getLocalData(String callId);
}
