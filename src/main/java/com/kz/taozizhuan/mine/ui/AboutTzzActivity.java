/*
 * Shows the about page: initData turns on the title bar, sets the title and puts "点来点去v" plus the
 * installed version name in the version label. The QQ group label is filled from the cached QQ
 * list, and is left untouched when no list has been stored.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;

import com.kz.base.kit.Kits;
import com.kz.base.mvp.BaseActivity;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.mine.presenter.AboutTzzPresenter;

/**
 * Description : 关于点来点去
 */
public class AboutTzzActivity extends BaseActivity<AboutTzzPresenter> {

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("关于点来点去");
        bindText(R.id.tv_version,"点来点去v"+Kits.Package.getAppVersionName(this));
        QQListBean qqListBean = SPVaulesManager.getInstance().getQQListBean();
        if (qqListBean != null){
            bindText(R.id.tv_qq,"交流QQ群："+qqListBean.getGroup_qq());
        }
    }

    @Override
    public AboutTzzPresenter newP() {
        return new AboutTzzPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_tzz;
    }
}
