/*
 * Drives the reward-task tab: it loads the ongoing reward tasks, fetches the audit remark of one
 * task and submits a give-up request with a reason. Every call runs on the IO scheduler and
 * reports on the main thread to RewordProcessTaskFragment through a callback named after the
 * request. The presenter holds no state besides the view, so the three requests may be issued in
 * any order.
 */
package com.kz.taozizhuan.processing.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.processing.model.AuditRemarkBean;
import com.kz.taozizhuan.processing.model.RewardProcessTaskItemBean;
import com.kz.taozizhuan.processing.ui.RewordProcessTaskFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RewordProcessTaskPresenter extends BasePresent<RewordProcessTaskFragment> {

    public void getCprGoingList() {
        // The list is typed as RewardProcessTaskItemBean, but it is reported through a callback
        // named getOnGoingListSuccess.
        Api.getTzzService().getCprGoingList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<RewardProcessTaskItemBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<RewardProcessTaskItemBean>> response) {
                        if (response != null) {
                            getV().getOnGoingListSuccess(response.getData());
                        }
                    }
                });
    }

    /**
     * This is the same service request the app tab's presenter makes; only the receiving fragment
     * differs.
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

    /**
     * Gives up a reward task. adplanId and reason are passed through in this order.
     */
    public void giveUpCpr(String adplanId, String reason) {
        Api.getTzzService().giveUpCpr(adplanId,reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> response) {
                        // The Boolean payload is forwarded as it is, so the fragment gets the
                        // server's give-up result, which may be null.
                        if (response != null) {
                            getV().giveUpCprSuccess(response.getData());
                        }
                    }

                });
    }
}
