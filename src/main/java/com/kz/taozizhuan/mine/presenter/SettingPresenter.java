/*
 * Logs the user out by sending the stored user id to the service. When a reply arrives, it tells
 * the view and shows the server message as a toast.
 */
package com.kz.taozizhuan.mine.presenter;

import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.mine.ui.SettingActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 设置界面
 */
public class SettingPresenter extends BasePresent<SettingActivity> {

    /**
     * 退出登录
     */
    public void loginOut() {
        // The user id is read from SPVaulesManager when loginOut is called, not when the presenter
        // is built.
        Api.getTzzService().loginOut(SPVaulesManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if (baseResponse != null) {
                            if (baseResponse.getData()) {
                                getV().loginOutSuccess();
                            }
                            // The toast shows for both true and false results; in the true case it
                            // comes after loginOutSuccess has run.
                            ToastUtils.show(baseResponse.getMsg());
                        }
                    }
                });
    }
}
