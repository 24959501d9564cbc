/*
 * Dialog asking the user to apply as 达人. The apply button routes through ARouter to the task web
 * page with TzzConfig.APPLICANT_URL, and every click closes the dialog. show widens the window to
 * full screen width once the base dialog is showing.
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
 * 成为达人：还不是达人时提示，去申请页面
 */
public class ApplicantDialog extends Dialog implements View.OnClickListener {

    public ApplicantDialog(Activity context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_applicant);
        // Both buttons share onClick through ClickDelegate.delay with a 500 ms value, and onClick
        // tells them apart by view id.
        findViewById(R.id.iv_close).setOnClickListener(ClickDelegate.delay(this, 500L));
        findViewById(R.id.tv_apply).setOnClickListener(ClickDelegate.delay(this, 500L));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_apply) {
            ARouter.getInstance().build("/app/webview/task_web").withString("url", TzzConfig.APPLICANT_URL).navigation();
        }
        // Runs for every click, so the close icon needs no branch of its own.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Sizing is applied after super.show. If the window is null the sizing is skipped and the
        // style's default size stays.
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
