/*
 * Sends the task detail screen's network requests and routes each result back to
 * CpaTaskDetailActivity. Every method takes the same path: a call on Api.getTzzService(), work
 * subscribed on Schedulers.io(), results observed on the Android main thread, then a BaseObserver
 * whose onSuccess calls a matching method on getV(). Because of observeOn, every callback may
 * touch views directly. Only getCpaTaskDetailData, getCpaTask and submitAnswer override onFail to
 * tell the view; the other four leave failures to BaseObserver's own handling. The class keeps no
 * fields of its own, so its methods can be called in any order.
 */
package com.kz.taozizhuan.cpa.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;
import com.kz.taozizhuan.cpa.model.CpaReceiveRewardsBean;
import com.kz.taozizhuan.cpa.model.CpaSubmitAnswerBean;
import com.kz.taozizhuan.cpa.model.GetCpaTaskSuccessBean;
import com.kz.taozizhuan.cpa.model.QiNiuTokenBean;
import com.kz.taozizhuan.cpa.ui.CpaTaskDetailActivity;
import com.kz.taozizhuan.dialog.TaskDetailDialog;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CpaTaskDetailPresenter extends BasePresent<CpaTaskDetailActivity> {
    /**
     * Passes data.getData() straight to getDetailSuccess; unlike getCpaTask it does not check the
     * response for null. On failure BaseObserver's onFail runs first, then the view's getFail.
     */
    public void getCpaTaskDetailData(int id) {
        Api.getTzzService().getCpaDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CpaDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CpaDetailBean> data) {
                        CpaDetailBean cpaDetailBean = data.getData();
                        getV().getDetailSuccess(cpaDetailBean);
                    }


                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getV().getFail(e);
                    }
                });
    }

    /**
     * The view gets both the GetCpaTaskSuccessBean and data.getCode(), so it can branch on the
     * server's code even when the request itself succeeded.
     */
    public void getCpaTask(int secene_id) {
        Api.getTzzService().getCpaTask(secene_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GetCpaTaskSuccessBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GetCpaTaskSuccessBean> data) {
                        // A null response is dropped: the view then gets neither a success nor a
                        // failure callback.
                        if (data != null) {
                            getV().getTaskSuccess(data.getData(), data.getCode());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        getV().getFail(e);
                    }
                });
    }

    /**
     * package_name is not sent to the server; it is only passed back to giveUpTaskSuccess.
     * taskDetailDialog may be null, in which case nothing is dismissed.
     */
    public void giveUpTask(int secene_id, String cpaGiveUpMessage, TaskDetailDialog taskDetailDialog, String package_name) {
        Api.getTzzService().giveUpTask(secene_id, cpaGiveUpMessage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {
                        // Only a true result notifies the view and then dismisses the dialog, in
                        // that order; on false nothing happens and the dialog stays open.
                        if (data.getData()) {
                            getV().giveUpTaskSuccess(package_name);
                            if (taskDetailDialog != null) {
                                taskDetailDialog.dismiss();
                            }
                        }
                    }
                });
    }

    public void cpaReceiveRewards(int adplan_id, int secene_id, String secene_title, String secene_content) {
        Api.getTzzService().cpaReceiveRewards(adplan_id, secene_id, secene_title, secene_content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CpaReceiveRewardsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CpaReceiveRewardsBean> data) {
                        // The view gets the CpaReceiveRewardsBean plus the response message;
                        // failures never reach the view from here.
                        getV().cpaReceiveRewardsSuccess(data.getData(), data.getMsg());
                    }
                });
    }

    public void submitAnswer(int adplan_id, int secene_id, String user_title, String user_content) {
        Api.getTzzService().submit_receive(adplan_id, secene_id, user_title, user_content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CpaSubmitAnswerBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CpaSubmitAnswerBean> data) {
                        getV().cpaSubmitAnswerSuccess(data.getData(), data.getMsg());
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // The view receives the display message and error code instead of the
                        // ApiException itself, after BaseObserver's own handling has run.
                        getV().cpaSubmitAnswerFail(e.getDisplayMessage(), e.getCode());
                    }
                });
    }

    public void submitScreenshot(int adplan_id, int secene_id, String user_title, String user_content) {
        Api.getTzzService().submitScreenshot(adplan_id, secene_id, user_title, user_content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> data) {
                        // The Boolean in the response is not read, so any successful response
                        // calls cpaSubmitScreenshotSuccess, even when its data is false.
                        getV().cpaSubmitScreenshotSuccess();
                    }
                });
    }

    public void getQiNiuToken() {
        Api.getTzzService().getQiNiuToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<BaseResponse<QiNiuTokenBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<QiNiuTokenBean> data) {
                        // Hands the QiNiuTokenBean to the view; on failure the view gets no
                        // callback.
                        getV().getQiNiuTokenSuccess(data.getData());
                    }
                });
    }
}
