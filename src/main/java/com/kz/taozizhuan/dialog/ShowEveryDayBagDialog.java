/*
 * Lucky-bag reminder that reuses ShowSignDialog's close-and-go handling, passing its own layout
 * and tv_to_get as the go button.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;

/**
 * 每天首次进入首页的福袋弹窗，去领取打开主页的红包tab（position 2）
 */
public class ShowEveryDayBagDialog extends ShowSignDialog {

    public ShowEveryDayBagDialog(Activity context) {
        super(context, R.layout.dialog_show_every_day_bag, R.id.tv_to_get);
    }

    @Override
    protected void go() {
        // Replaces the sign-in route; ShowSignDialog.onClick calls this and then dismisses.
        ARouter.getInstance().build("/app/main/view").withInt("position", 2).navigation();
    }
}
