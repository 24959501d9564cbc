/*
 * Fetches the user's balance and submits a challenge sign-up for JoinInChallengeActivity. Each
 * request runs on the io scheduler and reports back on the main thread. The activity needs the
 * balance before it can decide whether sign-up is possible, so getUserBalance is called first and
 * enterClockIn only later, when the user confirms.
 */
package com.kz.taozizhuan.clock.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.clock.model.ClockInBalanceBean;
import com.kz.taozizhuan.clock.ui.JoinInChallengeActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JoinInChallengePresenter extends BasePresent<JoinInChallengeActivity> {

    public void getUserBalance() {
        // The reply carries the balance as a string; the activity parses it and compares it with
        // each offered amount.
        Api.getTzzService().getUserBalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ClockInBalanceBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ClockInBalanceBean> bean) {
                        if (bean != null) {
                            getV().getClockInBalanceSuccess(bean.getData());
                        }
                    }
                });
    }

    /**
     * The amount is the string held by the selected list item, such as "5", and is sent unchanged.
     */
    public void enterClockIn(String amount) {
        Api.getTzzService().enterClockIn(amount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> bean) {
                        // A null response is dropped; otherwise the Boolean data, which may itself
                        // be null, goes to enterClockInSuccess.
                        if (bean != null) {
                            getV().enterClockInSuccess(bean.getData());
                        }
                    }
                });
    }

}
