/*
 * Fetches one page of reward detail for TotalRewardFragment, using BasePresent's pageNum. The
 * request runs on an IO thread, and the result is delivered on the main thread to
 * getTotalRewardDetailSuccess.
 */
package com.kz.taozizhuan.invite.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.invite.model.InviteRewardDetailBean;
import com.kz.taozizhuan.invite.ui.TotalRewardFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TotalRewardPresenter extends BasePresent<TotalRewardFragment> {

    public void getTotalRewardDetail() {
        // The page number is sent as a string with a fixed page size of "20".
        Api.getTzzService().getTotalRewardDetail(pageNum+"", "20").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<InviteRewardDetailBean>>() {
            @Override
            protected void onSuccess(BaseResponse<InviteRewardDetailBean> response) {
                if (response != null)
                    getV().getTotalRewardDetailSuccess(response.getData());
            }
        });
    }

}
