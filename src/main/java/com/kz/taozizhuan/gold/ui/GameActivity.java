/*
 * Game hub that requests the game list once in initData, then shows recommended games in one
 * three-column grid and the selected tab's games in another. The tabs hold all, leaderboard or
 * bounty games. Tapping any game stores its type in the static jumpType and routes to the bounty
 * challenge screen for type 1, or the rush-to-top screen otherwise. The nested static
 * MyH5GameListener answers the H5 game SDK: it plays reward ads on the static activity reference,
 * and forwards game-data loads, saves and score submissions to a newly created GameActivity's
 * presenter. The public getGameCode and saveHighstSorce result methods pass outcomes to the SDK
 * callbacks. activity is set in initData and cleared in onDestroy.
 */
package com.kz.taozizhuan.gold.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.adapter.GameHotRecommendAdapter;
import com.kz.taozizhuan.adapter.GameTabAdapter;
import com.kz.taozizhuan.gold.model.GameCodeBean;
import com.kz.taozizhuan.gold.model.CyvaZaListBean;
import com.kz.taozizhuan.gold.presenter.GamePresenter;
import com.kz.taozizhuan.listenerImp.TTAdListenerImp;
import com.kz.taozizhuan.manager.NewTaskManager;
import com.kz.taozizhuan.manager.RecyclerManager;
import com.kz.taozizhuan.manager.ttad.MineTTAdManager;
import com.cyvaza.opensdk.H5GameAdHandler;
import com.cyvaza.opensdk.H5GameListener;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends BaseActivity<GamePresenter> implements TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Order fixes the tab positions handled in onTabSelected: 0 all games, 1 leaderboard games, 2
     * bounty games.
     */
    private String[] titles = new String[]{"全部游戏", "冲榜挑战", "赏金挑战"};
    private List<CyvaZaListBean.GamesBean> all_games;
    private List<CyvaZaListBean.GamesBean> bounty_games;
    private List<CyvaZaListBean.GamesBean> billboard_games;
    private GameHotRecommendAdapter gameHotRecommendAdapter;
    private GameTabAdapter gameTabAdapter;
    /**
     * One list reused for every tab; it is cleared and refilled, then handed to setNewData each
     * time.
     */
    private List<CyvaZaListBean.GamesBean> gamesBeans = new ArrayList<>();
    /**
     * Type of the last game tapped, where 1 means bounty; it is static so
     * MyH5GameListener.showRankDialog can read it.
     */
    private static int jumpType = 0;
    /**
     * The GameActivity that MyH5GameListener.playAd shows ads on; it becomes null after onDestroy.
     */
    private static Activity activity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    public GamePresenter newP() {
        return new GamePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        setTitleBarVisiable();
        setTitleText("趣味小游戏");

        initView();
        initRecycler();
        // Single list request; the tab grid stays empty until getGameListSuccess runs.
        getP().getGameList();
    }

    private void initView() {
        TabLayout tabLayout = bindView(R.id.tablayout_game);
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    private void initRecycler() {
        RecyclerView recycler_hot = bindView(R.id.recycler_hot_recommend);
        RecyclerView recycler_tab = bindView(R.id.recycler_tab_game);
        // Both grids use three columns.
        RecyclerManager.getInstance().setGridLayoutManager(this, 3, recycler_hot);
        RecyclerManager.getInstance().setGridLayoutManager(this, 3, recycler_tab);
        gameHotRecommendAdapter = new GameHotRecommendAdapter();
        gameTabAdapter = new GameTabAdapter();
        recycler_hot.setAdapter(gameHotRecommendAdapter);
        recycler_tab.setAdapter(gameTabAdapter);

        gameHotRecommendAdapter.setOnItemClickListener(this);
        gameTabAdapter.setOnItemClickListener(this);

    }

    /**
     * all_games, billboard_games and bounty_games are only set after getGameListSuccess; a tab
     * selected before that shows its list when the response arrives.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (all_games == null) return;
        switch (tab.getPosition()) {
            case 0:
                // Clearing first replaces rather than appends, e.g. switching from 10 games on the
                // all tab to 4 bounty games leaves 4.
                gamesBeans.clear();
                gamesBeans.addAll(all_games);
                gameTabAdapter.setNewData(gamesBeans);
                break;
            case 1:
                gamesBeans.clear();
                gamesBeans.addAll(billboard_games);
                gameTabAdapter.setNewData(gamesBeans);
                break;
            case 2:
                gamesBeans.clear();
                gamesBeans.addAll(bounty_games);
                gameTabAdapter.setNewData(gamesBeans);
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both adapters share this listener, and the hot adapter's items are RecommendGamesBean
        // while the tab adapter's are GamesBean, so the cast depends on which adapter fired.
        if (adapter instanceof GameHotRecommendAdapter) {
            CyvaZaListBean.RecommendGamesBean recommendGamesBean = (CyvaZaListBean.RecommendGamesBean) adapter.getItem(position);
            if (recommendGamesBean == null) {
                return;
            }
            // Stored before navigating so showRankDialog can tell whether the last game chosen was
            // a bounty game.
            jumpType = recommendGamesBean.getType();
            // Type 1 goes to the bounty challenge route, and any other type goes to rush-to-top.
            if (recommendGamesBean.getType() == 1) {
                jumpToBountyChallenge(recommendGamesBean.getId());
            } else {
                jumpToRushTop(recommendGamesBean.getId());
            }
        } else {
            CyvaZaListBean.GamesBean gamesBean = (CyvaZaListBean.GamesBean) adapter.getItem(position);
            if (gamesBean == null) {
                return;
            }
            jumpType = gamesBean.getType();
            if (gamesBean.getType() == 1) {
                jumpToBountyChallenge(gamesBean.getId());
            } else {
                jumpToRushTop(gamesBean.getId());
            }
        }

    }


    /**
     * Shows the list of the selected tab, "全部游戏" at position 0 unless another was tapped before
     * the response.
     */
    public void getGameListSuccess(CyvaZaListBean bean) {
        if (bean != null) {
            all_games = bean.getAll_games();
            bounty_games = bean.getBounty_games();
            billboard_games = bean.getBillboard_games();
            gameHotRecommendAdapter.setNewData(bean.getRecommend_games());
            TabLayout tabLayout = bindView(R.id.tablayout_game);
            onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));
        }
    }


    /**
     * Static callback set for the H5 game SDK; it reaches activity state only through the static
     * activity and jumpType fields.
     */
    public static class MyH5GameListener implements H5GameListener {
        /**
         * 是否可以播放广告
         */
        @Override
        public void checkAd(int adType, CheckAdCallback callback) {
            // 类型 3 不播放广告
            if (adType == 3) {
                callback.onResult(false);
            } else {
                callback.onResult(true);
            }

        }

        /**
         * 播放激励视频，获得奖励时上报成功，出错时上报失败
         */
        @Override
        public void playAd(int adType, int rewardTimes, final H5GameAdHandler h5GameAdHandler) {
            // reportSuccess is sent only after the reward is verified, preceded by a watch-video
            // log with "8"; load errors are passed back through reportFail.
            MineTTAdManager.loadAd(activity, "945879999", new TTAdListenerImp() {
                @Override
                public void onRewardVerify() {
                    NewTaskManager.getInstance().getWatchVideoLogs("8");
                    h5GameAdHandler.reportSuccess();
                }

                @Override
                public void onError(String errMsg) {
                    h5GameAdHandler.reportFail(errMsg);
                }
            });
        }

        /**
         * 获取玩家游戏数据
         * 如果没有数据，返回 null
         */
        @Override
        public void getUserGameData(String gameId, GetUserGameDataCallback callback) {
            // Answers asynchronously: the callback goes to the presenter, and this method returns
            // without calling it.
            new GameActivity().getGameCode(gameId, callback);
        }

        /**
         * 保存玩家游戏数据
         */
        @Override
        public void saveUserGameData(String gameId, String gameData, SaveUserGameDataCallback callback) {
            new GameActivity().saveGameCode(gameId, gameData);
            // Success is reported at once with the same data, without waiting for the save request
            // to finish.
            callback.saveUserGameDataResult(true, gameData);
        }

        @Override
        public void openGame(String gameId, OpenGameCallback callback) {
            // An empty id fails with a toast and onFail; otherwise the id is accepted unchanged.
            if (Kits.Empty.check(gameId)) {
                ToastUtils.show("打开游戏失败,请关闭重试!");
                callback.onFail("游戏打开失败！");
            } else {
                callback.onSuccess(gameId);
            }
        }

        @Override
        public void getUserScoreRank(String openGameId, UserScoreRankCallback callback) {


        }

        @Override
        public void submitRanking(String openGameId, SubmitRankBean rankData, SubmitRankingCallback callback) {

            MineLog.d("sjk", "submitRanking" + openGameId + "....." + rankData.getScore() + "....");
            //为当前的游戏id才保存积分
            if (openGameId.equals(rankData.getOpenGameId())) {
                // The score is turned into text here; saveHighstSorceSuccess parses it back, e.g.
                // 1500 becomes "1500", then 1500L.
                new GameActivity().saveHighestScore(openGameId, Kits.Strings.append(rankData.getScore()).toString(), callback);
            }
        }

        @Override
        public void showRankDialog(String openGameId, ShowRankDialogCallback callback) {
            // For bounty games (jumpType 1) only a toast is shown and closeGame is not called; for
            // any other type the game is closed.
            if (jumpType == 1) {
                ToastUtils.show("该游戏为赏金游戏,不支持排行榜");
            } else {
                callback.closeGame();
            }

        }

        @Override
        public void showBannerAd(ViewGroup warpView, ShowBannerAdCallback callback) {

        }

        @Override
        public void onCloseGame() {
            MineLog.d("sjk", "onCloseGame");
        }
    }

    /**
     * The "id" extra is what BountyChallengeActivity's generated injector reads into its id field.
     */
    private void jumpToBountyChallenge(int id) {
        ARouter.getInstance()
                .build("/app/main/bounty_challenge")
                .withInt("id", id)
                .navigation();
    }

    private void jumpToRushTop(int id) {
        ARouter.getInstance()
                .build("/app/main/rush_to_the_top")
                .withInt("id", id)
                .navigation();
    }

    private void saveGameCode(String gameId, String gameCode) {
        getP().saveGameCode(gameId, gameCode);
    }

    private void getGameCode(String gameId, H5GameListener.GetUserGameDataCallback callback) {
        getP().getGameCode(gameId, callback);
    }

    private void saveHighestScore(String gameId, String currScore, H5GameListener.SubmitRankingCallback callback) {
        getP().saveHighestScore(gameId, currScore, callback);
    }

    public void getGameCodeSuccess(GameCodeBean bean, H5GameListener.GetUserGameDataCallback callback) {
        // An empty game code is reported as null, meaning the player has no saved data.
        if (Kits.Empty.check(bean.getGame_code())) {
            callback.onSuccess(null);
        } else {
            callback.onSuccess(bean.getGame_code());
        }

    }

    public void getGameCodeFail(H5GameListener.GetUserGameDataCallback callback) {
        callback.onFail("玩家游戏数据获取失败");
    }

    public void saveHighstSorceSuccess(String currScore, H5GameListener.SubmitRankingCallback callback) {
        // Echoes the submitted score as the high score with rank 1; currScore must be an integer
        // string or parseLong throws.
        callback.onSubmitSuccess(new H5GameListener.SubmitRankingResultBean()
                .setHighScore(Long.parseLong(currScore))
                .setHighRank(1L));
    }

    public void saveHighstSorceFail(H5GameListener.SubmitRankingCallback callback) {
        callback.onSubmitError("网络通信失败，请重试");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that playAd no longer refers to this destroyed activity.
        activity = null;
    }
}
