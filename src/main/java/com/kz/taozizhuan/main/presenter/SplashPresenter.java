/*
 * Runs the two startup requests for the launch screen, for any view that implements SplashView.
 * getVestBagStatus makes sure one of its two callbacks fires on every outcome: present data gives
 * success, and a null body, null data, a server failure or a network error all give the fail
 * callback. getQQList reports only success. Both run on an io thread and call back on the main
 * thread.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.TzzApplication;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.main.model.VestBagStatusBean;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 启动页：马甲包状态、QQ群信息
 */
public class SplashPresenter extends BasePresent<SplashPresenter.SplashView> {

    /**
     * 启动页回调（SplashActivity 与 SplashActivitybf 共用）
     */
    public interface SplashView {
        void getVestBagStatusSuccess(VestBagStatusBean vestBagStatusBean);

        void getVestBagStatusFail();

        void getQQListSuccess(QQListBean qqListBean);
    }

    /**
     * 获取QQ群信息
     */
    public void getQQList() {
        Api.getTzzService().getQQList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QQListBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<QQListBean> baseResponse) {
                        // Only success is handled, and on failure no callback runs, so the view
                        // must not wait for this one.
                        if (baseResponse != null) {
                            getV().getQQListSuccess(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 获取马甲包状态，失败或无数据时回调失败，启动流程继续
     *
     * @param versionNum 版本号
     */
    public void getVestBagStatus(String versionNum) {
        // Sends the app channel name together with the version number the caller supplies.
        Api.getTzzService().getVestBagStatus(TzzApplication.channelName, versionNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VestBagStatusBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<VestBagStatusBean> baseResponse) {
                        // Both the wrapper and its data are checked, so getVestBagStatusSuccess
                        // never receives null.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            getV().getVestBagStatusSuccess(baseResponse.getData());
                        } else {
                            getV().getVestBagStatusFail();
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        getV().getVestBagStatusFail();
                    }

                    // Overriding onError as well as onFail sends network errors to the same fail
                    // callback.
                    @Override
                    public void onError(ApiException e) {
                        getV().getVestBagStatusFail();
                    }
                });
    }
}
