/*
 * Loads weekly ranking data for a week type string and passes the single WeekRankingBean to
 * WeeklyChallengeFragment on the main thread, after the request has run on the io scheduler.
 */
package com.kz.taozizhuan.home.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.home.model.WeekRankingBean;
import com.kz.taozizhuan.home.ui.WeeklyChallengeFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeeklyChallengePresenter extends BasePresent<WeeklyChallengeFragment> {
    public void getWeekRankings(String weekType) {
        Api.getTzzService().getWeekRankings(weekType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<WeekRankingBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<WeekRankingBean> baseResponse) {
                        // A null response gives no callback; otherwise getData() is forwarded as
                        // it is, even when it is null.
                        if (baseResponse != null) {
                            getV().getWeekRankingsSuccess(baseResponse.getData());
                        }
                    }
                });
    }
}
