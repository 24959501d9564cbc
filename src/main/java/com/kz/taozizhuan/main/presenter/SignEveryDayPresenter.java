/*
 * Loads and updates the daily sign page through three independent requests. Each runs on an io
 * thread and is delivered on the main thread to the matching SignEveryDayActivity callback. None
 * of them overrides onFail or onError, so failures get only BaseObserver's default handling and
 * the page receives no callback for them.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.model.CarouselBean;
import com.kz.taozizhuan.main.model.SignEveryDayBean;
import com.kz.taozizhuan.main.ui.sign.SignEveryDayActivity;
import com.kz.taozizhuan.net.Api;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日签到：签到详情、轮播数据、领取奖励
 */
public class SignEveryDayPresenter extends BasePresent<SignEveryDayActivity> {

    public void getSignDetails() {
        Api.getTzzService().getSignDetails().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SignEveryDayBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<SignEveryDayBean> bean) {
                        // getData is passed on even when it is null, so the activity must handle a
                        // null SignEveryDayBean.
                        if (bean != null) {
                            getV().getSignDetailsSuccess(bean.getData());
                        }
                    }
                });
    }

    /**
     * The carousel rows do not depend on the sign details, so both can be requested in any order.
     */
    public void getSignCarouselData() {
        Api.getTzzService().getSignCarouselData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CarouselBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<CarouselBean>> bean) {
                        if (bean != null) {
                            getV().getSignCarouselDataSuccess(bean.getData());
                        }
                    }
                });
    }

    /**
     * Same request as SignInPresenter.getSignReward; signType and signId are passed on unchanged,
     * and the Boolean result goes to getSignRewardSuccess.
     */
    public void getSignReward(String signType, String signId) {
        Api.getTzzService().getSignReward(signType, signId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> bean) {
                        if (bean != null) {
                            getV().getSignRewardSuccess(bean.getData());
                        }
                    }
                });
    }
}
