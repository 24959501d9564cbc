/*
 * Loads bounty challenge details and claims a game reward for BountyChallengeActivity through the
 * Api service. Each request subscribes on the RxJava io scheduler and observes on the Android main
 * thread, so the view methods reached through getV() run on the UI thread. Only the details
 * request has a failure path to the view; the reward request reports successes alone.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.gold.model.BountyChallengeDetailsBean;
import com.kz.taozizhuan.gold.model.GameBountyChallengeRewardBean;
import com.kz.taozizhuan.gold.ui.BountyChallengeActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BountyChallengePresenter extends BasePresent<BountyChallengeActivity> {

    /**
     * 获取赏金挑战详情
     */
    public void getBountyChallengeDetails(String id) {
        // Network work happens on io and results come back on the main thread; without observeOn
        // the view callbacks would run off the UI thread.
        Api.getTzzService().getBountyChallengeDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BountyChallengeDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<BountyChallengeDetailsBean> data) {
                        // Only the response wrapper is null-tested; a null wrapper is dropped
                        // silently and the inner payload from getData() is passed on without its
                        // own check.
                        if (data != null) {
                            getV().getBountyChallengeDetailsSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The base observer's own failure handling runs first, then the view gets
                        // the readable message carried by the ApiException.
                        super.onFail(e);
                        getV().getBountyChallengeDetailsFail(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 获取赏金挑战奖励
     */
    public void getBountyGamesReward(String id, String game_id) {
        Api.getTzzService().getBountyGamesReward(id, game_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GameBountyChallengeRewardBean>>() {
                    // This observer adds no failure override, so the view gets no reward-failed
                    // callback from this presenter.
                    @Override
                    protected void onSuccess(BaseResponse<GameBountyChallengeRewardBean> data) {
                        if (data != null) {
                            getV().getBountyGamesRewardSuccess(data.getData());
                        }
                    }

                });
    }
}
