package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

/**
 * 首页签到提醒，去签到打开每日签到页
 */
public class ShowSignDialog extends Dialog implements View.OnClickListener {

    public ShowSignDialog(Activity context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_sign);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, 300));
        findViewById(R.id.tv_to_sign).setOnClickListener(ClickDelegate.delay(this, 300));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_sign) {
            ARouter.getInstance().build("/app/main/sign_every_day").navigation();
        }
        dismiss();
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
