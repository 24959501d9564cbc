/*
 * Requests the list of finished ad plans and passes it to the view as OneWithDrawListBean entries.
 * The call runs on the IO scheduler and the callback runs on the main thread.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.OneWithDrawListBean;
import com.kz.taozizhuan.mine.ui.OneWithDrawActivity;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OneWithDrawPresenter extends BasePresent<OneWithDrawActivity> {


    public void get_adplan_finish_list() {
        Api.getTzzService().get_adplan_finish_list()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<OneWithDrawListBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<OneWithDrawListBean>> baseResponse) {
                        // A null response is ignored; otherwise the list is forwarded unchanged,
                        // whether it is null, empty or full.
                        if (baseResponse != null) {
                            getV().getAdplanFinishListSuccess(baseResponse.getData());
                        }
                    }

                });
    }

}
