/*
 * Runs WeChat authorization and turns its reply into an app login. A tap on the login button calls
 * wxLogin, which builds a ShareSdkClient for the WeChat channel with a login entity and a set of
 * callbacks. A successful reply carries an authorization code, which is handed to
 * LoginPresenter.login. loginSuccess and loginFail are the public entry points for the login
 * result: success stores the token and user id and routes on the verified flag, and failure shows
 * a message.
 */
package com.kz.taozizhuan.main.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.WeChatLoginEntity;
import com.kz.taozizhuan.main.model.WxLoginBean;
import com.kz.taozizhuan.main.presenter.LoginPresenter;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.lib.share_lib.channel.ShareChannel;
import com.lib.share_lib.client.ShareSdkClient;
import com.lib.share_lib.strategy.wechat.WXEntryActivity;

import kotlin.Unit;

/**
 * 微信登录
 */
@Route(path = "/app/login/wxLogin")
public class LoginActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public LoginPresenter newP() {
        return new LoginPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        bindView(R.id.tv_wx_login, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx_login) {
            wxLogin();
        }
    }

    /**
     * 拉起微信授权，微信的回复经 WXEntryActivity 回到这里的回调
     */
    private void wxLogin() {
        // A new client with a fresh callback set is built on every tap of the login button.
        ShareSdkClient.Companion.Builder builder = new ShareSdkClient.Companion.Builder(this);
        builder.addShareStrategy(ShareChannel.WE_CHAT)
                .initWeChatConfig("YOUR_WECHAT_APP_ID", "")
                .addData(new WeChatLoginEntity())
                .addCallback(callback -> {
                    // Kotlin function types must return Unit, so each lambda here ends by
                    // returning Unit.INSTANCE.
                    callback.onSuccess(map -> {
                        Object code = map.get(WXEntryActivity.EXTRA_DATA_CODE);
                        // 回调会一直留在微信策略上，之后的分享回复（没有code）或本页关闭后的回复不处理
                        if (code != null && isAlive()) {
                            getP().login(code.toString());
                        }
                        return Unit.INSTANCE;
                    });
                    callback.onCancel(() -> {
                        if (isAlive()) {
                            ToastUtils.show("已取消微信登录");
                        }
                        return Unit.INSTANCE;
                    });
                    callback.onFailed((resultCode, resultMessage) -> {
                        if (isAlive()) {
                            // A null or empty failure message falls back to a fixed
                            // authorization-failed text.
                            ToastUtils.show(Kits.Empty.check(resultMessage) ? "微信授权失败" : resultMessage);
                        }
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
        builder.build().execute(ShareChannel.WE_CHAT);
    }

    private boolean isAlive() {
        // True only while the activity is neither finishing nor destroyed. The callbacks check it
        // so that a late reply neither starts a login request nor shows a toast for a closed
        // screen.
        return !isFinishing() && !isDestroyed();
    }

    /**
     * 登录成功：保存token和用户id，未绑定手机号的去绑定，否则进入首页
     */
    public void loginSuccess(WxLoginBean bean) {
        // A null bean is ignored, leaving the user on the login page without any message.
        if (bean == null) return;
        SPVaulesManager.getInstance().setToken(bean.getToken_data());
        SPVaulesManager.getInstance().setUserId(bean.getUser_id());
        if (bean.isIs_verified()) {
            // Verified users go to the main route and this page is finished, so pressing back does
            // not return to login.
            ARouter.getInstance().build("/app/main/view").navigation();
            finish();
        } else {
            // Unverified users keep this page on the stack while binding a phone. The route
            // receives the returned user info, the mobile number and the stored oaid as extras.
            ARouter.getInstance().build("/app/login/bind_phone")
                    .withString("userInfo", bean.getUserinfo())
                    .withString("phone", bean.getMobile())
                    .withString("oaid", SPVaulesManager.getInstance().getOaid())
                    .navigation();
        }
    }

    public void loginFail(String msg) {
        // Uses the same empty-message fallback as the authorization failure, with its own text.
        ToastUtils.show(Kits.Empty.check(msg) ? "登录失败" : msg);
    }
}
