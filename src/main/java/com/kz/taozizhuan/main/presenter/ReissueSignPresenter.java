package com.kz.taozizhuan.main.presenter;

import com.kz.taozizhuan.main.ui.sign.ReissueSignActivity;

/**
 * 补签：补签任务进度与领取补签奖励，请求与签到任务页面相同
 */
public class ReissueSignPresenter extends SignInPresenter<ReissueSignActivity> {
}
