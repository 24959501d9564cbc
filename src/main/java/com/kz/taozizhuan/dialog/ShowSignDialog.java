/*
 * Reminder dialog with a close icon and one go button. The layout and the go button id come from
 * the constructor, so subclasses keep the click handling and override go to change the
 * destination. Clicking go calls go and then dismisses; the close icon only dismisses.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.TzzConfig;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

/**
 * 首页签到提醒，去签到打开每日签到页
 */
public class ShowSignDialog extends Dialog implements View.OnClickListener {

    private final int layoutId;
    /**
     * Matched in onClick against the clicked view's id. It must name a view inside layoutId, or
     * findViewById in onCreate returns null before a listener can be set.
     */
    private final int goId;

    public ShowSignDialog(Activity context) {
        this(context, R.layout.dialog_show_sign, R.id.tv_to_sign);
    }

    /** 同样的提醒弹框：布局与“去”按钮不同 */
    protected ShowSignDialog(Activity context, int layoutId, int goId) {
        super(context, R.style.MineDialog);
        this.layoutId = layoutId;
        this.goId = goId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(goId).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == goId) {
            go();
        }
        // Runs for both buttons, so every click closes the dialog.
        dismiss();
    }

    /**
     * The default destination is the daily sign-in route; subclasses override this method instead
     * of onClick.
     */
    protected void go() {
        ARouter.getInstance().build("/app/main/sign_every_day").navigation();
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
