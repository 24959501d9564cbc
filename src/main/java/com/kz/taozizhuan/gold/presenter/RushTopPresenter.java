/*
 * Loads the details of one time-limited rush-to-top event for RushTopActivity and reports either
 * the payload or a failure message to it. The request subscribes on io and calls back on the main
 * thread.
 */
package com.kz.taozizhuan.gold.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.gold.model.RushTopDetailsBean;
import com.kz.taozizhuan.gold.ui.RushTopActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RushTopPresenter extends BasePresent<RushTopActivity> {

    /**
     * 获取限时冲顶详情
     *
     * @param id 限时冲顶id
     */
    public void getRushTopDetails(String id) {
        Api.getTzzService().getRushTopDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RushTopDetailsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<RushTopDetailsBean> data) {
                        // A null wrapper is dropped without notifying the view; the payload itself
                        // is not null-checked.
                        if (data != null) {
                            getV().getRushTopDetailsSuccess(data.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The base observer handles the failure first, then the view gets the
                        // readable message from the ApiException to show.
                        super.onFail(e);
                        getV().getRushTopDetailsFail(e.getDisplayMessage());
                    }
                });
    }
}
