/*
 * Drives the withdrawal screen with four service calls: load withdrawal info, bind an Alipay
 * account, submit a cash-out and request a verification code. Every call subscribes on the IO
 * scheduler and observes on the main thread, so view callbacks run on the UI thread. cashOut takes
 * a verification code among its arguments, and getCode sends a type, a mobile number, a device id
 * and the stored user id to the service. cashOut is the only call that also reports failures to
 * the view.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.mine.model.CashOutBean;
import com.kz.taozizhuan.mine.model.WithDrawBean;
import com.kz.taozizhuan.mine.ui.WithDrawActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 提现界面
 */
public class WithDrawPresenter extends BasePresent<WithDrawActivity> {

    /**
     * 获取提现相关信息
     */
    public void getUserWithdrawal() {
        Api.getTzzService().getUserWithdrawal()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WithDrawBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WithDrawBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().getUserWithdrawalSuccess(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 绑定支付宝
     *
     * @param name    支付宝名字
     * @param account 支付宝账号
     */
    public void bindAliPay(String name, String account) {
        // This method has no null check on the response. The view is told of success on any
        // onSuccess call and gets back the name and account that were sent, while the response
        // body is ignored.
        Api.getTzzService().bindAliPay(name, account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    protected void onSuccess(BaseResponse<String> baseResponse) {
                        getV().bindAliPaySuccess(name, account);
                    }
                });
    }

    /**
     * 提现
     *
     * @param id             提现金额项id
     * @param cashOutType    提现方式
     * @param userName       真实姓名
     * @param mobile         手机号码
     * @param code           验证码
     * @param alipayAccount  支付宝账号
     * @param alipayUserName 支付宝名字
     */
    public void cashOut(String id, String cashOutType, String userName, String
            mobile, String code, String alipayAccount, String alipayUserName) {
        // Every field goes to the service as a string exactly as given; this presenter does no
        // validation.
        Api.getTzzService().cashOut(id, cashOutType, userName, mobile,
                        code, alipayAccount, alipayUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CashOutBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CashOutBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().cashOutSuccess(baseResponse.getData());
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // super.onFail runs first, so the base observer's own failure handling
                        // happens before the view's cashOutFail sees the same exception.
                        super.onFail(e);
                        getV().cashOutFail(e);
                    }
                });
    }

    public void getCode(String type, String mobile, String deviceId) {
        // The stored user id is added as the fourth argument and is read at call time.
        Api.getTzzService().getCode(type, mobile, deviceId, SPVaulesManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        if (baseResponse != null) {
                            // The Boolean data goes to the view unchanged, so the view decides
                            // what a false result means.
                            getV().getCodeSuccess(baseResponse.getData());
                        }
                    }
                });

    }
}
