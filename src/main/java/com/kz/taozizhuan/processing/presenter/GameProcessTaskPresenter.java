/*
 * Loads the ongoing game-task list for GameProcessTaskFragment. The service call runs on the IO
 * scheduler, and the response is handed on the main thread to getCplProcessListSuccess, which
 * replaces the adapter data.
 */
package com.kz.taozizhuan.processing.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.processing.model.GameProcessTaskItemBean;
import com.kz.taozizhuan.processing.ui.GameProcessTaskFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GameProcessTaskPresenter extends BasePresent<GameProcessTaskFragment> {

    public void getCplProcessList() {
        Api.getTzzService().getCplProcessList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<GameProcessTaskItemBean>>>() {

                    @Override
                    protected void onSuccess(BaseResponse<List<GameProcessTaskItemBean>> response) {
                        // A null response is dropped and the list is left as it was. Otherwise the
                        // data is passed on, even if it is null.
                        if (response != null) {
                            getV().getCplProcessListSuccess(response.getData());

                        }
                    }
                });
    }
}
