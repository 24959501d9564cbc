/*
 * Loads the task record from the service and hands the TaskRecordBean to the view. The request
 * runs on the IO scheduler and the callback runs on the main thread.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.TaskRecordBean;
import com.kz.taozizhuan.mine.ui.TaskRecordActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 任务记录界面
 */
public class TaskRecordPresenter extends BasePresent<TaskRecordActivity> {
    public void getTaskRecord() {
        Api.getTzzService().getTaskRecord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TaskRecordBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<TaskRecordBean> baseResponse) {
                        // Failures use BaseObserver's inherited onFail; a null response produces
                        // no view callback, while null data is still forwarded.
                        if (baseResponse != null) {
                            getV().getTaskRecordSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
