/*
 * Feeds GameMakeMoneyFragment three kinds of data: ad types, the CPL game list, and the list of
 * CPL tasks in progress. Each request runs on RxJava's io scheduler and reports on the Android
 * main thread through its matching Success callback. Nothing is cached, so every call goes to the
 * service again.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.home.model.GameListBean;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;
import com.kz.taozizhuan.home.ui.GameMakeMoneyFragment;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GameMakeMoneyPresenter extends BasePresent<GameMakeMoneyFragment> {
    public void requestAppType(int showOnGameIndex) {
        // This uses the same getAdType endpoint as AppMakeMoneyPresenter, and the two differ only
        // in the index the caller passes.
        Api.getTzzService().getAdType(showOnGameIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MakeMoneyTypeBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MakeMoneyTypeBean>> response) {
                        getV().requestAppTypeSuccess(response.getData());
                    }
                });
    }

    public void getCpLListData() {
        Api.getTzzService().getCplList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<List<GameListBean>>>>() {
                    // The payload is a list of lists of GameListBean and is passed whole to
                    // getCplListSuccess without flattening, so the fragment receives the grouping
                    // as it arrived.
                    @Override
                    protected void onSuccess(BaseResponse<List<List<GameListBean>>> baseResponse) {
                        if (baseResponse != null) {
                            getV().getCplListSuccess(baseResponse.getData());
                        }
                    }
                });
    }

    public void getCplProcessList() {
        Api.getTzzService().getCplProcessList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<GameProcessTaskItemBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<GameProcessTaskItemBean>> baseResponse) {
                        // A null response gives no callback; otherwise the in-progress list is
                        // forwarded exactly as received.
                        if (baseResponse != null) {
                            getV().getCplProcessListSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
