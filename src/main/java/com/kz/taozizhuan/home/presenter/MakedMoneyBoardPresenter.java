/*
 * Requests a top-earners list for a given type string and forwards it to MakedMoneyBoardFragment
 * on the main thread, with the network call made on the io scheduler.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.home.model.TopEarnBean;
import com.kz.taozizhuan.home.ui.MakedMoneyBoardFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MakedMoneyBoardPresenter extends BasePresent<MakedMoneyBoardFragment> {
    public void getTopEarnList(String type) {
        // Every reply arrives at getTopEarnListSuccess whatever type it answers, so responses from
        // overlapping calls for different types cannot be told apart.
        Api.getTzzService().getTopEarnList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TopEarnBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<TopEarnBean>> baseResponse) {
                        if (baseResponse != null) {
                            getV().getTopEarnListSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
