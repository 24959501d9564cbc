/*
 * Sends the WeChat auth code with device parameters to log in and reports back to LoginActivity.
 * The parameters are built, null values are removed, and the request is posted on an io thread
 * with the result delivered on the main thread. A server-reported failure and a transport error
 * both end in loginFail, so the page gets a callback on either path.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.main.model.WxLoginBean;
import com.kz.taozizhuan.main.ui.LoginActivity;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.utils.MoUtil;

import java.util.Collections;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信登录
 */
public class LoginPresenter extends BasePresent<LoginActivity> {

    /**
     * @param code 微信授权返回的 code
     */
    public void login(String code) {
        // The base device parameters come from MoUtil; code and oaid are put in afterwards, so
        // they replace any keys with the same names.
        HashMap<String, String> params = MoUtil.makeParams(getV());
        params.put("code", code);
        params.put("oaid", SPVaulesManager.getInstance().getOaid());
        // @FieldMap 不接受 null 值，取不到的设备参数不上传
        params.values().removeAll(Collections.singleton(null));
        Api.getTzzService().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WxLoginBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WxLoginBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().loginSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        getV().loginFail(e.getDisplayMessage());
                    }

                    // onError is overridden as well, so network errors also reach loginFail
                    // instead of only getting BaseObserver's default handling.
                    @Override
                    public void onError(ApiException e) {
                        getV().loginFail(e.getDisplayMessage());
                    }
                });
    }
}
