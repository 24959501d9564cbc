/*
 * Fetches withdrawal records filtered by a status string and hands the list to the view. The
 * request runs on the IO scheduler and the result arrives on the main thread.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.WithDrawDetailBean;
import com.kz.taozizhuan.mine.ui.WithDrawRecordActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * @功能 提现记录界面
 */
public class WithDrawRecordPresenter extends BasePresent<WithDrawRecordActivity> {

    /**
     * @param status 提现状态
     */
    public void getWithDrawDetails(String status) {
        // status is forwarded as given; its value is not checked or mapped here.
        Api.getTzzService().getWithDrawDetails(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<WithDrawDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<WithDrawDetailBean>> baseResponse) {
                        // Null responses are dropped; any list, even an empty one, is passed on.
                        if (baseResponse != null) {
                            getV().getWithDrawDetailsSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
