/*
 * Sends a home page visit report and does nothing with the reply.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.ui.MainActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 主页：上报访问首页日志，结果不处理
 */
public class MainPresenter extends BasePresent<MainActivity> {
    public void visitHomePageLogs() {
        Api.getTzzService().visitHomePageLogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    // The result is not used, and failures get BaseObserver's default handling
                    // because onFail is not overridden.
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {

                    }
                });
    }
}
