/*
 * Drives WalkMakeMoneyActivity: it loads the initial walk details, claims a walk reward in single
 * or double form, and exchanges steps for gold. All three calls subscribe on io, observe on the
 * main thread and forward only non-null response wrappers. None handles failure itself. Rewards
 * and exchanges both return GoldRewardBean, so the view tells them apart by which success method
 * fires and, for rewards, by the echoed type.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.model.WalkDetailsBean;
import com.kz.taozizhuan.gold.ui.WalkMakeMoneyActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WalkMakeMoneyPresenter extends BasePresent<WalkMakeMoneyActivity> {


    /**
     * 获取步行赚钱初始化详情
     */
    public void getWalkDetails() {
        Api.getTzzService().getWalkDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WalkDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WalkDetailsBean> data) {
                        // A null wrapper is dropped; the payload reaches the view unchecked.
                        if (data != null) {
                            getV().getWalkDetailsSuccess(data.getData());
                        }
                    }

                });
    }

    /**
     * 领取奖励
     *
     * @param isDoulbe 为true时传"2"，否则传"1"
     * @param type     原样回传给界面
     */
    public void walkReceiveReward(String id, boolean isDoulbe, final int type) {
        // For example, walkReceiveReward(id, true, 3) sends "2" and later calls
        // walkReceiveRewardSuccess(payload, 3).
        Api.getTzzService().walkReceiveReward(id, isDoulbe ? "2" : "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldRewardBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldRewardBean> data) {
                        if (data != null) {
                            // type never goes to the server; it has to be final for the anonymous
                            // observer to capture it.
                            getV().walkReceiveRewardSuccess(data.getData(), type);
                        }
                    }

                });
    }

    /**
     * 步数兑换
     */
    public void exchangeSteps() {
        // No step count is sent from the client; the request carries no arguments, and the reward
        // comes back through exchangeStepsSuccess.
        Api.getTzzService().exchangeSteps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldRewardBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldRewardBean> data) {
                        if (data != null) {
                            getV().exchangeStepsSuccess(data.getData());
                        }
                    }
                });
    }


}
