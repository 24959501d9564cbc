package com.kz.taozizhuan.mine.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.mine.ui.AboutTzzActivity;

/**
 * @功能 关于淘子赚界面
 */
public class AboutTzzPresenter extends BasePresent<AboutTzzActivity> {
}
