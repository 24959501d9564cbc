/*
 * Asks the service for the WeChat binding status and passes the returned WechatBindStatusBean to
 * the view. The call is subscribed on the IO scheduler and observed on the main thread, so the
 * view callback runs on the UI thread.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.WechatBindStatusBean;
import com.kz.taozizhuan.mine.ui.BindWxPayAccountActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能  绑定微信账户界面
 */
public class BindWxPayAccountPresenter extends BasePresent<BindWxPayAccountActivity> {
    /**
     * 获取微信绑定状态
     */
    public void getWechatBindingStatus() {
        Api.getTzzService().getWechatBindingStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WechatBindStatusBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WechatBindStatusBean> baseResponse) {
                        // Only the success path is handled here; failures fall to BaseObserver's
                        // inherited onFail, and a null response reaches no view callback.
                        if (baseResponse != null) {
                            getV().getWechatBindingStatusSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
