/*
 * Fetches the CPR list on the io scheduler and hands its data to RewordMakeMoneyFragment's
 * getCprListSuccess on the Android main thread.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.cpr.model.CprListBean;
import com.kz.taozizhuan.home.ui.RewordMakeMoneyFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RewordMakeMoneyPresenter extends BasePresent<RewordMakeMoneyFragment> {
    /**
     * The method takes no parameters and keeps nothing between calls, so each call fetches the
     * full list again.
     */
    public void getCprList() {
        Api.getTzzService().getCprList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<CprListBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<CprListBean>> response) {
                        getV().getCprListSuccess(response.getData());
                    }
                });
    }
}
