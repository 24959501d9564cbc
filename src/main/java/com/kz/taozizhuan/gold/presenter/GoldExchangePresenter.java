/*
 * Loads the gold coin log and converts gold to cash for GoldExchangeActivity. Neither call takes
 * arguments; both subscribe on io, deliver on the main thread and forward only non-null response
 * wrappers to the view. Neither overrides a failure hook, so the view hears only of successes.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.gold.model.GoldLogsBean;
import com.kz.taozizhuan.gold.model.GoldRewardBean;
import com.kz.taozizhuan.gold.ui.GoldExchangeActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GoldExchangePresenter extends BasePresent<GoldExchangeActivity> {


    /**
     * 获取金币记录
     */
    public void getGoldLogs() {
        Api.getTzzService().getGoldLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldLogsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldLogsBean> data) {
                        // Only the wrapper is null-tested; the payload from getData() reaches the
                        // view as is.
                        if (data != null) {
                            getV().getGoldLogsSuccess(data.getData());
                        }
                    }

                });
    }

    /**
     * 金币兑换现金
     */
    public void exchangeForCash() {
        // The exchange sends no amount from the client, and its result arrives as a
        // GoldRewardBean, the same type the reward calls in the other presenters return.
        Api.getTzzService().exchangeForCash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GoldRewardBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GoldRewardBean> data) {
                        if (data != null) {
                            getV().exchangeForCashSuccess(data.getData());
                        }
                    }

                });
    }


}
