/*
 * Fetches ad types, the app list for one type, and task give-ups from the service returned by
 * Api.getTzzService(), then hands each result to AppMakeMoneyFragment. Every request runs on
 * RxJava's io scheduler and is observed on the Android main thread, so the fragment's callbacks
 * may update views directly. The presenter holds no state of its own, and its methods can be
 * called in any order.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.home.model.AppListByTypeBean;
import com.kz.taozizhuan.home.model.MakeMoneyTypeBean;
import com.kz.taozizhuan.home.ui.AppMakeMoneyFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppMakeMoneyPresenter extends BasePresent<AppMakeMoneyFragment> {
    public void requestAppType(int showOnAppIndex) {
        // The index is passed unchanged to getAdType, and the list inside the response goes to
        // requestAppTypeSuccess.
        Api.getTzzService().getAdType(showOnAppIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<MakeMoneyTypeBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<MakeMoneyTypeBean>> response) {
                        getV().requestAppTypeSuccess(response.getData());
                    }
                });
    }

    public void requestAppListByType(int typeId) {
        // Each call is an independent request, so two quick calls with different ids can finish
        // out of order, and both report through the same callback.
        Api.getTzzService().getAppListByType(typeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<AppListByTypeBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<AppListByTypeBean>> response) {
                        getV().requestAppListByTypeSuccess(response.getData());
                    }
                });
    }

    /**
     * Only id and reason go to the server. packageName and jumpId are captured for the callback and
     * reach the view only when the server returns true.
     */
    public void giveUpTask(int id, String reason, final String packageName, final int jumpId) {
        Api.getTzzService().giveUpTask(id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> response) {
                        // A false result leaves the view untouched; on true, the view gets the
                        // packageName and jumpId captured when giveUpTask was called.
                        if (response.getData()) {
                            getV().giveUpTaskSuccess(packageName, jumpId);
                        }
                    }
                });
    }
}
