/*
 * Lets the web view screen send a statistics request for an id through the shared Api service,
 * with no result reaching the screen.
 */
package com.kz.taozizhuan.web.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.web.ui.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 网页界面
 */
public class WebViewPresenter extends BasePresent<WebViewActivity> {

    /**
     * 上报活动回调统计，结果不通知界面
     */
    public void statisticsGoldCallBack(String id) {
        // The request runs on the IO scheduler and its response is observed on the main thread.
        // The outcome goes to BaseObserver, and only its onSuccess is overridden here, with an
        // empty body.
        Api.getTzzService().statisticsGoldCallBack(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {

                    }
                });
    }
}
