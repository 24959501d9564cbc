/*
 * Guides the user through linking a WeChat account for payouts. Three step labels are rendered
 * from HTML with the step number in red, and the confirm button asks the presenter for the binding
 * status. getWechatBindingStatusSuccess reads that status: 1 shows a failure toast and keeps the
 * page open; any other value shows success, sets result code 1 and closes.
 */
package com.kz.taozizhuan.mine.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.mine.model.WechatBindStatusBean;
import com.kz.taozizhuan.mine.presenter.BindWxPayAccountPresenter;

/**
 * Description:绑定微信页面
 */
public class BindWxPayAccountActivity extends BaseActivity<BindWxPayAccountPresenter> implements View.OnClickListener {
    @Override
    public BindWxPayAccountPresenter newP() {
        return new BindWxPayAccountPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("绑定微信");
        initView();
    }

    private void initView() {
        bindText(R.id.tv_first_steps, Html.fromHtml("<font color=\"#FF352E\">第1步:</font> 打开登录点来点去的微信,搜索\"" +
                "<font color=\"#FF352E\">点来点去</font>\"公众号。点击关注它"));
        bindText(R.id.tv_second_steps, Html.fromHtml("<font color=\"#FF352E\">第2步:</font> 点击菜单栏\"绑定账号\",微信授权绑定"));
        bindText(R.id.tv_third_steps, Html.fromHtml("<font color=\"#FF352E\">第3步:</font>绑定成功,回到本页面,点下方的\"已绑定成功\"按钮"));
        // The confirm button is the only view given this listener, so onClick needs no id check.
        bindView(R.id.tv_is_bind_success, ClickDelegate.delay(this, 500));

    }

    @Override
    public void onClick(View v) {
        getP().getWechatBindingStatus();
    }

    public void getWechatBindingStatusSuccess(WechatBindStatusBean statusBean) {
        // A null status is ignored and no toast is shown.
        if (statusBean == null) return;
        // Only 1 counts as failure; for example status 0 or 2 both take the success branch.
        if (statusBean.getStatus() == 1) {
            ToastUtils.show("绑定失败！请使用登录点来点去的微信重试，再次失败的话请联系我们客服处理。");
        } else {
            ToastUtils.show("绑定成功！赶快去提现吧");
            // Result code 1 is set before finish(), so the calling page can tell that binding
            // succeeded.
            setResult(1);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_wx_pay_account;
    }
}
