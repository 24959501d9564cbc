package com.kz.taozizhuan.main.presenter;

import com.kz.base.mvp.BasePresent;
import com.kz.taozizhuan.clock.ui.JoinInSuccessActivity;

/**
 * @功能 报名成功界面
 */
public class JoinInSuccessPresenter extends BasePresent<JoinInSuccessActivity> {
}
