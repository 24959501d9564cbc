/*
 * Loads the user's clock-in history and totals for JoinInChallengeRecordActivity. The request runs
 * on the io scheduler, and the bean is handed to the activity on the main thread. A null response
 * is dropped.
 */
package com.kz.taozizhuan.clock.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.clock.model.ClockInRewardLogsBean;
import com.kz.taozizhuan.clock.ui.JoinInChallengeRecordActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JoinInChallengeRecordPresenter extends BasePresent<JoinInChallengeRecordActivity> {

    public void getClockInRewardLogs() {
        // Called once from the activity's initData; the screen does not refresh it afterwards.
        Api.getTzzService().getClockInRewardLogs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ClockInRewardLogsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ClockInRewardLogsBean> bean) {
                        if (bean != null) {
                            getV().getClockInRewardLogsSuccess(bean.getData());
                        }
                    }
                });
    }

}
