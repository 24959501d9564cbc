/*
 * Loads the clock-in screen's details and submits a punch, passing each result to ClockInActivity.
 * Both methods run the request on the RxJava io scheduler and deliver results on the Android main
 * thread, so the activity's callbacks can update views directly. Only the success path is handled
 * here; anything else is left to BaseObserver.
 */
package com.kz.taozizhuan.clock.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.clock.model.ClockInDetailBean;
import com.kz.taozizhuan.clock.ui.ClockInActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ClockInPresenter extends BasePresent<ClockInActivity> {

    public void getClockInDetails() {
        // Called by the activity on resume, when the countdown ends and after a successful punch;
        // each call sends a fresh request rather than reusing an earlier result.
        Api.getTzzService().getClockInDetails().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ClockInDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ClockInDetailBean> bean) {
                        // A null response is dropped, but a response whose data is null is still
                        // passed on, so the activity checks for null itself.
                        if (bean != null) {
                            getV().getClockInDetailsSuccess(bean.getData());
                        }
                    }
                });
    }

    public void punchTheClock() {
        // Sent only when the screen's status is 3; the Boolean reply tells the activity whether to
        // show success or a failure toast.
        Api.getTzzService().punchTheClock().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> bean) {
                        if (bean != null) {
                            getV().punchTheClockSuccess(bean.getData());
                        }
                    }
                });
    }

}
