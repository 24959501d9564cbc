/*
 * Fetches two things for the app-task tab: the list of ongoing tasks and the audit remark of one
 * task. Each request is an RxJava call run on the IO scheduler, with its result delivered on the
 * Android main thread to the bound AppProcessTaskFragment. Each method only starts the request,
 * and the fragment receives the payload later through its matching callback.
 */
package com.kz.taozizhuan.processing.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.processing.model.AppProcessTaskItemBean;
import com.kz.taozizhuan.processing.model.AuditRemarkBean;
import com.kz.taozizhuan.processing.ui.AppProcessTaskFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppProcessTaskPresenter extends BasePresent<AppProcessTaskFragment> {

    public void getOnGoingList() {
        // The main-thread observeOn lets the fragment callback update adapters directly.
        Api.getTzzService().getOnGoingList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<AppProcessTaskItemBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<AppProcessTaskItemBean>> response) {
                        // Only a null response is skipped; a null data field still reaches the
                        // fragment.
                        if (response != null) {
                            getV().getOnGoingListSuccess(response.getData());
                        }
                    }
                });
    }

    /**
     * The fragment shows the returned remark in a dialog.
     */
    public void getAuditRemark(String adplanId) {
        Api.getTzzService().getAuditRemark(adplanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuditRemarkBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<AuditRemarkBean> response) {
                        if (response != null) {
                            getV().getAuditRemarkSuccess(response.getData());
                        }
                    }
                });
    }
}
