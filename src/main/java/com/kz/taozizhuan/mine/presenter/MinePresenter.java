/*
 * Backs the personal centre screen with two service calls: one loads the user's info and passes it
 * to the view, and the other submits an invitation code. Both run on the IO scheduler and report
 * back on the main thread, and neither overrides failure handling.
 */
package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.mine.model.UserInfoBean;
import com.kz.taozizhuan.mine.ui.MineFragment;
import com.kz.taozizhuan.net.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @功能 个人中心界面
 */
public class MinePresenter extends BasePresent<MineFragment> {
    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        Api.getTzzService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserInfoBean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfoBean> baseResponse) {
                        if (baseResponse != null) {
                            getV().getUserInfoSuccess(baseResponse.getData());
                        }
                    }
                });
    }

    /**
     * On success the view gets back the same code that was sent, not a value read from the
     * response.
     */
    public void addInvitationCode(String code) {
        Api.getTzzService().addInvitationCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {
                        // Only a true data flag counts as success; a false flag ends silently with
                        // no view callback.
                        if (baseResponse != null && baseResponse.getData()) {
                            getV().addInvitationCodeSuccess(code);
                        }
                    }
                });
    }
}
