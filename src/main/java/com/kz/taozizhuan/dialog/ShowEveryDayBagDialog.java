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
 * 每天首次进入首页的福袋弹窗，去领取切到首页的福袋tab
 */
public class ShowEveryDayBagDialog extends Dialog implements View.OnClickListener {

    public ShowEveryDayBagDialog(Activity context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_every_day_bag);
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, 300));
        findViewById(R.id.tv_to_get).setOnClickListener(ClickDelegate.delay(this, 300));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_get) {
            ARouter.getInstance().build("/app/main/view").withInt("position", 2).navigation();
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
