/*
 * Fetches video details and claims video rewards for HomeFragment, running each request on the io
 * scheduler and calling back on the Android main thread.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.home.model.ReceiveVideoRewardsBean;
import com.kz.taozizhuan.home.model.VideoDetailBean;
import com.kz.taozizhuan.home.ui.HomeFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter extends BasePresent<HomeFragment> {
    /**
     * isStartTimeDown is never sent to the server; the observer captures it and hands it back with
     * the video list. For example, getVideoDetails(true) ends in getVideoDetailsSuccess(data,
     * true).
     */
    public void getVideoDetails(final boolean isStartTimeDown) {
        Api.getTzzService().getVideoDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<VideoDetailBean>>>() {
                    @Override
                    protected void onSuccess(BaseResponse<List<VideoDetailBean>> baseResponse) {
                        if (baseResponse != null) {
                            getV().getVideoDetailsSuccess(baseResponse.getData(),isStartTimeDown);
                        }
                    }
                });
    }

    /**
     * id is the only value sent. The reward result goes to the fragment unless the response itself
     * is null.
     */
    public void receiveVideoRewards(int id) {
        Api.getTzzService().receiveVideoRewards(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReceiveVideoRewardsBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<ReceiveVideoRewardsBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().receiveVideoRewardsSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
