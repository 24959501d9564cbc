/*
 * Fetches one page of the invited-apprentice detail for TotalApprennticeFragment. The page number
 * comes from BasePresent's pageNum, which the fragment sets before calling. The request runs on an
 * IO thread, and the result is observed on the main thread. The data is then passed to
 * getTotalEnrollmentDetailSuccess.
 */
package com.kz.taozizhuan.invite.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.invite.model.InviteAcceptDetailBean;
import com.kz.taozizhuan.invite.ui.TotalApprennticeFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TotalApprennticePresenter extends BasePresent<TotalApprennticeFragment> {

    public void getTotalEnrollmentDetail() {
        // pageNum is sent as a string together with a fixed page size of "20".
        Api.getTzzService().getTotalEnrollmentDetail(pageNum + "", "20").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<InviteAcceptDetailBean>>() {
            @Override
            protected void onSuccess(BaseResponse<InviteAcceptDetailBean> response) {
                // A null response never reaches the view, so the fragment's refresh state is left
                // unchanged.
                if (response != null)
                    getV().getTotalEnrollmentDetailSuccess(response.getData());
            }
        });
    }
}
