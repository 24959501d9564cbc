package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.model.SignDoTaskBean;
import com.kz.taozizhuan.main.ui.sign.ReissueSignActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 补签：补签任务进度与领取补签奖励
 */
public class ReissueSignPresenter extends BasePresent<ReissueSignActivity> {

    public void getSignDoTask(String signType) {
        Api.getTzzService().getSignDoTask(signType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SignDoTaskBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<SignDoTaskBean> bean) {
                        if (bean != null) {
                            getV().getSignDoTaskSuccess(bean.getData());
                        }
                    }
                });
    }

    public void getSignReward(String signType, String signId) {
        Api.getTzzService().getSignReward(signType, signId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> bean) {
                        // 界面会拆箱，null 不下发
                        if (bean != null && bean.getData() != null) {
                            getV().getSignRewardSuccess(bean.getData());
                        }
                    }
                });
    }
}
