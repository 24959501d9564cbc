/*
 * Generic presenter shared by the sign task page and the reissue page: any view that implements
 * SignTaskView can use it, and ReissueSignPresenter fixes V to ReissueSignActivity. Each request
 * runs on an io thread, returns on the main thread, and calls the matching interface method.
 * Failures have no callback here.
 */
package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.main.model.SignDoTaskBean;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 签到：签到任务进度与领取签到奖励（补签页面同样使用，见ReissueSignPresenter）
 */
public class SignInPresenter<V extends SignInPresenter.SignTaskView> extends BasePresent<V> {

    /** 签到任务页面与补签页面的回调 */
    public interface SignTaskView {
        void getSignDoTaskSuccess(SignDoTaskBean bean);

        void getSignRewardSuccess(Boolean bean);
    }

    /**
     * signType is passed through unchanged, so each page chooses its tasks by the value it sends.
     */
    public void getSignDoTask(String signType) {
        Api.getTzzService().getSignDoTask(signType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SignDoTaskBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<SignDoTaskBean> bean) {
                        if (bean != null) {
                            getV().getSignDoTaskSuccess(bean.getData());
                        }
                    }
                });
    }

    public void getSignReward(String signType, String signId) {
        Api.getTzzService().getSignReward(signType, signId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> bean) {
                        if (bean != null) {
                            // The view receives the server's Boolean as it is, which may be null.
                            getV().getSignRewardSuccess(bean.getData());
                        }
                    }
                });
    }
}
