/*
 * Fetches the account detail list from the service and hands it to the view. The request runs on
 * the IO scheduler and the result is delivered on the Android main thread, so the view can update
 * its UI.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.AccountDetailBean;
import com.kz.taozizhuan.mine.ui.AccountDetailsActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @功能 账户明细界面
 */
public class AccountDetailPresenter extends BasePresent<AccountDetailsActivity> {

    public void getAccountDetails() {
        Api.getTzzService().getAccountDetails().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<AccountDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<AccountDetailBean>> baseResponse) {
                        // A null response is dropped silently; for a non-null response the data is
                        // passed on unchanged, even if it is null or empty.
                        if (baseResponse != null) {
                            getV().getAccountDetailsSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
