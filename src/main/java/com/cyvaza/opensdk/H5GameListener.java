/*
 * Contract between the game page and the host app. Every call is asynchronous and reports through
 * its own nested callback, which H5GameActivity turns into onNativeResult calls for the page.
 * openGame runs first, from H5GameSdk.launchGame. The openGameId it returns is what the ranking,
 * save and load calls later receive as their game id. The two nested classes carry ranking data:
 * SubmitRankBean goes out to the listener, and SubmitRankingResultBean is filled through chained
 * setters and serialized to JSON for H5.
 */
package com.cyvaza.opensdk;

import android.view.ViewGroup;

/**
 * 接入方实现的游戏回调（须有无参构造），H5 游戏的广告、存档、排行都交给它处理
 */
public interface H5GameListener {

    /**
     * 是否可以播放广告
     */
    void checkAd(int adType, CheckAdCallback callback);

    /**
     * 播放广告，结果通过 handler.reportSuccess / reportFail 上报
     *
     * @param screenOrientation 游戏页屏幕方向（Configuration.ORIENTATION_*）
     */
    void playAd(int adType, int screenOrientation, H5GameAdHandler handler);

    /**
     * 获取玩家游戏数据，没有数据时返回 null
     */
    void getUserGameData(String gameId, GetUserGameDataCallback callback);

    /**
     * Called without a callId, so the game page only logs what the callback reports and H5 never
     * learns whether the save worked.
     */
    void saveUserGameData(String gameId, String gameData, SaveUserGameDataCallback callback);

    /**
     * 打开游戏前校验，成功时回传本次游戏使用的 openGameId
     */
    void openGame(String gameId, OpenGameCallback callback);

    /**
     * openGameId is the value that OpenGameCallback.onSuccess delivered.
     */
    void getUserScoreRank(String openGameId, UserScoreRankCallback callback);

    void submitRanking(String openGameId, SubmitRankBean rankData, SubmitRankingCallback callback);

    /**
     * The callback's closeGame lets the dialog finish the game page.
     */
    void showRankDialog(String openGameId, ShowRankDialogCallback callback);

    /**
     * 在 warpView 中展示 banner 广告
     */
    void showBannerAd(ViewGroup warpView, ShowBannerAdCallback callback);

    /**
     * Called from the game page's onDestroy.
     */
    void onCloseGame();

    interface CheckAdCallback {
        /**
         * true reaches H5 as code 0, false as code -1.
         */
        void onResult(boolean canPlay);
    }

    interface GetUserGameDataCallback {
        void onSuccess(String gameData);

        void onFail(String msg);
    }

    interface SaveUserGameDataCallback {
        void saveUserGameDataResult(boolean success, String gameData);
    }

    interface OpenGameCallback {
        void onSuccess(String openGameId);

        void onFail(String msg);
    }

    interface UserScoreRankCallback {
        void onSuccess(long highScore, long highRank);

        void onFail(String msg);
    }

    interface SubmitRankingCallback {
        void onSubmitSuccess(SubmitRankingResultBean result);

        void onSubmitError(String msg);
    }

    interface ShowRankDialogCallback {
        void closeGame();
    }

    interface ShowBannerAdCallback {
        void onShow();

        void onFail(String msg);
    }

    /**
     * 提交的成绩
     */
    class SubmitRankBean {
        /**
         * Filled from the game page's gameId, which holds the openGameId.
         */
        private final String openGameId;
        private final long score;

        public SubmitRankBean(String openGameId, long score) {
            this.openGameId = openGameId;
            this.score = score;
        }

        public String getOpenGameId() {
            return openGameId;
        }

        public long getScore() {
            return score;
        }
    }

    /**
     * 最高分与排名，以 JSON 回传给 H5
     */
    class SubmitRankingResultBean {
        private long highScore;
        private long highRank;

        public SubmitRankingResultBean setHighScore(long highScore) {
            this.highScore = highScore;
            return this;
        }

        public SubmitRankingResultBean setHighRank(long highRank) {
            this.highRank = highRank;
            return this;
        }
    }
}
