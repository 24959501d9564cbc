/*
 * Screen where a user binds a phone number. The route extras userInfo, phone and oaid are injected
 * into the public fields, and phone prefills the input. The timer button asks BindPhonePresenter
 * for an SMS code and starts counting down once the server confirms. The bind button submits the
 * phone, the code, userInfo and the clipboard text. On success the returned token and user id are
 * stored, the other activities are closed and the main page opens.
 */
package com.kz.taozizhuan.main.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.mvp.AppManager;
import com.kz.base.mvp.BaseActivity;
import com.kz.base.view.TimeButton;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.BindPhoneBean;
import com.kz.taozizhuan.main.presenter.BindPhonePresenter;
import com.kz.taozizhuan.manager.SPVaulesManager;
import com.kz.taozizhuan.utils.DeUtils;

/**
 * 绑定手机号（微信登录后未绑定时进入）
 */
@Route(path = "/app/login/bind_phone")
public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements View.OnClickListener {

    @Autowired
    public String userInfo;
    @Autowired
    public String phone;
    @Autowired
    public String oaid;

    private EditText etPhone;
    private EditText etSmsCode;
    private TimeButton timeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public BindPhonePresenter newP() {
        return new BindPhonePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisiable();
        setTitleText("绑定手机号");
        etPhone = bindView(R.id.et_phone);
        etSmsCode = bindView(R.id.et_sms_code);
        timeButton = bindView(R.id.time_button, this);
        bindView(R.id.tv_bind, this);
        if (!Kits.Empty.check(phone)) {
            etPhone.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        // The phone check runs before the switch, so both buttons need a number, and an empty
        // field stops either request with a toast.
        String mobile = etPhone.getText().toString().trim();
        if (Kits.Empty.check(mobile)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        switch (v.getId()) {
            case R.id.time_button://获取验证码
                // Uses the IMEI when one is returned and otherwise the oaid passed in, which may
                // itself be null.
                String deviceId = Kits.Empty.check(DeUtils.getimei(this)) ? oaid : DeUtils.getimei(this);
                getP().getCode(mobile, deviceId);
                break;
            case R.id.tv_bind://绑定
                String code = etSmsCode.getText().toString().trim();
                if (Kits.Empty.check(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                // The clipboard is read at bind time, so whatever was copied last is sent, or an
                // empty string when nothing is there.
                getP().bindPhone(mobile, code, userInfo, getCopyStr());
                break;
        }
    }

    /**
     * 剪贴板内容（分享页复制的邀请信息），没有时为空串
     */
    private String getCopyStr() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing service, clip, item or text each returns an empty string instead of null.
        if (cm == null || !cm.hasPrimaryClip()) return "";
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    //获取验证码成功
    public void getCodeSuccess(Boolean isSuccess) {
        // Boolean.TRUE.equals also handles a null result, so a null or false reply leaves the
        // button idle.
        if (Boolean.TRUE.equals(isSuccess)) {
            timeButton.start();
            ToastUtils.show("验证码发送成功,请注意查收");
        }
    }

    //绑定成功 保存登录信息 进入首页并关闭登录页
    public void bindPhoneSuccess(BindPhoneBean bean) {
        if (bean == null) return;
        // The token and user id are saved before navigating, so the main page can read them.
        SPVaulesManager.getInstance().setToken(bean.getToken_data());
        SPVaulesManager.getInstance().setUserId(bean.getUser_id());
        // The other pages are closed and the main route is opened, then finish closes this page.
        AppManager.getInstance().finishAllActivity(this);
        ARouter.getInstance().build("/app/main/view").navigation();
        finish();
    }

    public void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the page is destroyed; timeButton is null if initData never
        // ran.
        if (timeButton != null) {
            timeButton.stopSecond();
        }
    }
}
