/*
 * Stand-in for the Yilan video SDK's OnPlayerCallBack (com.yilan.sdk.player.ylplayer.callback).
 * Not the real library.
 */
package com.yilan.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String videoId, String uid, String guId);

    void onResume(String videoId, String uid, String guId);

    void onPause(String videoId, String uid, String autoPause);

    void onStop(String videoId, String uid, String guId);

    void onStuckStart(String videoId, String uid, String guId);

    void onStuckEnd(String videoId, String uid, String guId);

    void onError(String videoId, String uid, String guId);

    void onComplete(String videoId, String uid, String guId);

    void onLoopComplete(String videoId, String uid, String guId, int loopCount);
}
