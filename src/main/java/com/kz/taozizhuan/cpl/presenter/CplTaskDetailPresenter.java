/*
 * Sends four task requests through Api.getTzzService() and passes the results to the attached
 * CplTaskDetailActivity via getV(). Each request runs on Schedulers.io(), and its callbacks arrive
 * on the Android main thread, so the view methods can touch the UI directly. The class declares no
 * fields, so nothing is shared between calls.
 */
package com.kz.taozizhuan.cpl.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.base.net.exception.ApiException;
import com.kz.taozizhuan.cpl.model.CplDetailBean;
import com.kz.taozizhuan.cpl.model.GameInfoBean;
import com.kz.taozizhuan.cpl.ui.CplTaskDetailActivity;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.utils.DeUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CplTaskDetailPresenter extends BasePresent<CplTaskDetailActivity> {

    public void getCplTaskDetail(int adplan_class_id, String unique_id) {
        Api.getTzzService()
                .getCplTaskDetail(adplan_class_id, unique_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CplDetailBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<CplDetailBean> response) {
                        // getData() is passed through unchecked, so the view receives whatever the
                        // response carried, including null.
                        getV().getCplTaskDetailSuccess(response.getData());
                    }

                    @Override
                    public void onFail(ApiException t) {
                        // The base failure handling runs first, then the view gets the same
                        // exception.
                        super.onFail(t);
                        getV().getDetailFail(t);
                    }
                });
    }

    public void getGameInfo(int adplan_id, String app_type) {
        Api.getTzzService()
                .getGameInfo(adplan_id, app_type, DeUtils.getosversion())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GameInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<GameInfoBean> response) {
                        getV().getGameInfoSuccess(response.getData(), response.getMsg());
                    }

                    @Override
                    public void onFail(ApiException t) {
                        super.onFail(t);
                        getV().getGameInfoFail();
                    }

                    // onFail and onError both end in getGameInfoFail, and neither passes on the
                    // exception.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        getV().getGameInfoFail();
                    }
                });
    }

    public void getRewards(int adplan_id, int tag_id) {
        Api.getTzzService()
                .getRewards(adplan_id, tag_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        // Only a non-null response reaches the view. No failure method is
                        // overridden here, so a failed request is handled only by BaseObserver and
                        // the view is not told.
                        if (baseResponse != null) {
                            getV().getRewardsSuccess(baseResponse.getData());
                        }
                    }
                });
    }

    public void downLoadSofewareLogs(HashMap<String, String> paramsMap) {
        Api.getTzzService().downLoadSofewareLogs(paramsMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<Boolean>>() {
            // Empty on purpose: the result of the log request is never passed to the view.
            @Override
            protected void onSuccess(BaseResponse<Boolean> booleanBaseResponse) {

            }
        });
    }
}
