/*
 * Sends the two phone-binding requests for BindPhoneActivity: getCode asks for an SMS code, and
 * bindPhone submits the phone, the code and the login info. Both run on an io thread and deliver
 * results on the main thread, where they call back into the activity: success passes on the
 * response data, and failure shows the error text. The user needs the code from getCode before
 * bindPhone can succeed.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.kit.Kits;
import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.TzzApplication;
import com.kz.taozizhuan.main.model.BindPhoneBean;
import com.kz.taozizhuan.main.ui.BindPhoneActivity;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.utils.DeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机号
 */
public class BindPhonePresenter extends BasePresent<BindPhoneActivity> {

    /**
     * 获取验证码，type 1 为绑定手机号（提现为 2）
     */
    public void getCode(String mobile, String deviceId) {
        // Sends the stored user id along with the phone and device id; the activity chooses the
        // device id and falls back to oaid when no IMEI is available.
        Api.getTzzService().getCode("1", mobile, deviceId, SPVaulesManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if (baseResponse != null) {
                            // getData may be null, and getCodeSuccess starts the countdown only
                            // when it is TRUE.
                            getV().getCodeSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        getV().showMessage(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 绑定手机号，cd 为渠道号，copystr 为剪贴板内容（邀请码）
     */
    public void bindPhone(String mobile, String code, String userInfo, String copyStr) {
        // Adds the channel name, the app version code turned into a string by + "", and the OS
        // version, so every value is sent as text.
        Api.getTzzService().bindPhone(mobile, code, userInfo, TzzApplication.channelName,
                Kits.Package.getAppVersionCode(getV()) + "", DeUtils.getosversion(), copyStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BindPhoneBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<BindPhoneBean> baseResponse) {
                        if (baseResponse != null) {
                            // bindPhoneSuccess returns early on null data, so an empty body
                            // changes nothing.
                            getV().bindPhoneSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        getV().showMessage(e.getDisplayMessage());
                    }
                });
    }
}
