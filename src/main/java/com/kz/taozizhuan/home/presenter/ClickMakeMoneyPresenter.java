/*
 * Loads the current user's info and the version info for this client, and forwards each result to
 * ClickMakeMoneyFragment on the Android main thread after the request has run on the io scheduler.
 * The two methods share no state and can be called independently.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.TzzApplication;
import com.kz.taozizhuan.home.ui.ClickMakeMoneyFragment;
import com.kz.taozizhuan.main.model.VersionInfoBean;
import com.kz.taozizhuan.mine.model.UserInfoBean;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClickMakeMoneyPresenter extends BasePresent<ClickMakeMoneyFragment> {
    public void getUserInfo() {
        Api.getTzzService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> baseResponse) {
                        // A null response is dropped and the fragment gets no callback; a non-null
                        // response passes its data on even when that data is null.
                        if (baseResponse != null) {
                            getV().getUserInfoSuccess(baseResponse.getData());
                        }
                    }
                });
    }


    public void getVersionInfo(String versionName) {
        // The static TzzApplication.channelName is read when the request is built and is sent
        // together with the caller's versionName.
        Api.getTzzService().getVersionInfo(versionName, TzzApplication.channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VersionInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<VersionInfoBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().getVersionInfoSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
