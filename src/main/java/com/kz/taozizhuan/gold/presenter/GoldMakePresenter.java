/*
 * Serves GoldMakeActivity: it loads the gold detail screen, claims a gold reward by id, and
 * reports a usage statistic by id. Each request subscribes on io and delivers on the main thread.
 * The first two forward non-null responses to the view. The statistics call discards its result,
 * so the view cannot tell whether the statistic was recorded. None of the three overrides a
 * failure hook.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.gold.model.GoldDetailBean;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.ui.GoldMakeActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoldMakePresenter extends BasePresent<GoldMakeActivity> {


    /**
     * 获取金币详情
     */
    public void getGoldDetail() {
        Api.getTzzService().getGoldDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldDetailBean> data) {
                        // A null wrapper is dropped; a non-null one passes its payload to the view
                        // unchecked.
                        if (data != null) {
                            getV().getGoldDetailSuccess(data.getData());
                        }
                    }

                });
    }

    /**
     * 金币奖励
     */
    public void goldReward(String id) {
        // The id selects which reward is claimed, and the resulting GoldRewardBean goes to
        // goldRewardSuccess.
        Api.getTzzService().goldReward(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldRewardBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldRewardBean> data) {
                        if (data != null) {
                            getV().goldRewardSuccess(data.getData());
                        }
                    }

                });
    }

    /**
     * 统计人数和次数
     */
    public void statisticsNumberAndTimes(String id) {
        // The result is ignored: onSuccess below is empty and no failure is handled, so this call
        // only informs the server.
        Api.getTzzService().statisticsNumberAndTimes(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {

                    }

                });
    }


}
