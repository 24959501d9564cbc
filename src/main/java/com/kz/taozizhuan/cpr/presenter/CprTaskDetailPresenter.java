/*
 * Requests CPR task data from the server and hands the results to the task detail screen. Each
 * method builds one call from Api.getTzzService(), runs it on an RxJava IO thread, switches to the
 * Android main thread and then calls a matching method on the view from getV(). The four calls are
 * independent, and the presenter declares no fields to share between them. Only the detail request
 * reports failures to the view.
 */
package com.kz.taozizhuan.cpr.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.cpa.model.QiNiuTokenBean;
import com.kz.taozizhuan.cpr.model.CprTaskDetailBean;
import com.kz.taozizhuan.cpr.ui.CprTaskDetailActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CprTaskDetailPresenter extends BasePresent<CprTaskDetailActivity> {
    /**
     * 获取CPR 详情
     */
    public void getCprTaskDetailData(int id) {
        Api.getTzzService().getCprDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BaseObserver<BaseResponse<CprTaskDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CprTaskDetailBean> response) {
                        // The payload is passed through unchanged, so the view receives whatever
                        // getData() returns.
                        getV().getDetailSuccess(response.getData());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The base failure handling runs first, and then the view is told so it
                        // can react on screen.
                        super.onFail(e);
                        getV().getDetailFail(e);
                    }
                });


    }

    /**
     * 领取任务
     */
    public void getCprTask(int cprId) {
        Api.getTzzService().getCprTask(cprId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> response) {
                        // Only the response object is checked and its Boolean payload is not read,
                        // so any non-null response counts as success.
                        if (response != null) {
                            getV().getTaskSuccess();
                        }
                    }
                });


    }

    /**
     * 获取七牛云token
     */
    public void getQiNiuToken() {
        Api.getTzzService().getQiNiuToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BaseObserver<BaseResponse<QiNiuTokenBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<QiNiuTokenBean> response) {
                        // The token bean from the response goes to the view unchanged.
                        getV().getQiNiuTokenSuccess(response.getData());
                    }
                });


    }

    /**
     * 提交截图
     */
    public void submitScreenshot(int adpaln_id, int cpr_secene_id, String image_urls, String comment) {
        // All four arguments are forwarded unchanged, and no format check is made on image_urls or
        // comment.
        Api.getTzzService().submitCprScreenshot(adpaln_id, cpr_secene_id, image_urls, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> response) {
                        // The view receives the response message text rather than the Boolean
                        // payload.
                        getV().cprSubmitScreenshotSuccess(response.getMsg());
                    }

                });
    }
}
