/*
 * Shows the settings page with logout, terms and privacy entries. Terms open a page bundled in
 * assets and privacy opens a remote page, both in the web view route. Logout goes through the
 * presenter. loginOutSuccess then removes the stored user id and token, opens the WeChat login
 * route and finishes every activity held by AppManager.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.mvp.AppManager;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.presenter.SettingPresenter;

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener {


    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("设置");
        bindView(R.id.rl_login_out, this);
        bindView(R.id.rl_service_regulations, this);
        bindView(R.id.rl_privacy_protocol, this);
    }

    @Override
    public SettingPresenter newP() {
        return new SettingPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_out:
                getP().loginOut();
                break;
            case R.id.rl_service_regulations:
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "file:////android_asset/xieyi.html").navigation();
                break;
            case R.id.rl_privacy_protocol:
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "https://admin.app.example/privacy.html").navigation();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public void loginOutSuccess() {
        // Both keys are removed before navigating, so the login page starts with no stored
        // session.
        SPUtils.remove("user_id");
        SPUtils.remove("token");
        //退出登录 跳转到登录界面并退出所有页面
        ARouter.getInstance().build("/app/login/wxLogin").navigation();
        AppManager.getInstance().finishAllActivity();
    }
}
