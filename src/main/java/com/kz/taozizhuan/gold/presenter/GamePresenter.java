/*
 * Connects the H5 game SDK callbacks to the server for GameActivity: it loads the game list,
 * stores and reads a per-game code, and saves a highest score. getGameCode and saveHighestScore
 * never call the SDK callback themselves; they hand it to the view, which answers it from its
 * success or fail methods. Every request subscribes on io and delivers on the main thread.
 * saveGameCode ignores its result, while the two callback-taking methods override both onError and
 * onFail so that failures also reach the view.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.gold.model.GameCodeBean;
import com.kz.taozizhuan.gold.model.CyvaZaListBean;
import com.kz.taozizhuan.gold.ui.GameActivity;
import com.kz.taozizhuan.net.Api;
import com.cyvaza.opensdk.H5GameListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GamePresenter extends BasePresent<GameActivity> {


    /**
     * 获取游戏列表
     */
    public void getGameList() {
        Api.getTzzService().getGameList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CyvaZaListBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CyvaZaListBean> data) {
                        // A null response wrapper skips the view, and the payload is passed on
                        // unchecked.
                        if (data != null) {
                            getV().getGameListSuccess(data.getData());
                        }
                    }

                });
    }

    /**
     * 保存游戏code
     */
    public void saveGameCode(String gameId, String gameCode) {
        // onSuccess is empty and there is no failure override, so nothing learns whether the code
        // was stored.
        Api.getTzzService().saveGameCode(gameId, gameCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {
                    }
                });
    }

    /**
     * 获取游戏code，成功或失败都通知callback
     */
    public void getGameCode(String gameId, final H5GameListener.GetUserGameDataCallback callback) {
        // The callback is final so the anonymous observer can capture it and forward it to the
        // view.
        Api.getTzzService().getGameCode(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GameCodeBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GameCodeBean> data) {
                        // With a null response neither getGameCodeSuccess nor getGameCodeFail
                        // runs, so the SDK callback goes unanswered on that path.
                        if (data != null) {
                            getV().getGameCodeSuccess(data.getData(), callback);
                        }
                    }

                    // onError and onFail both route to getGameCodeFail after the base handling, so
                    // the view answers the callback whichever failure hook BaseObserver invokes.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        getV().getGameCodeFail(callback);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getV().getGameCodeFail(callback);
                    }
                });
    }

    /**
     * 保存用户的最高分数
     *
     * @param highest_score 最高分数
     */
    public void saveHighestScore(String gameId, final String highest_score, final H5GameListener.SubmitRankingCallback callback) {
        // highest_score is final so onSuccess can echo it to the view together with the captured
        // callback.
        Api.getTzzService().saveHighestScore(gameId, highest_score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {
                        // There is no null check here and the Boolean in the response is not
                        // inspected; the view receives the score that was sent, so saving "120"
                        // reports "120" to the success path.
                        getV().saveHighstSorceSuccess(highest_score, callback);
                    }

                    // Both failure hooks lead to saveHighstSorceFail, so the view can answer the
                    // SDK callback on either kind of failure.
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getV().saveHighstSorceFail(callback);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        getV().saveHighstSorceFail(callback);
                    }
                });
    }

}
