/*
 * Reward-steps explanation dialog for one task, keyed by uniqueId. tv_know stores a per-task flag
 * through SPUtils, and tv_never_show sets a global value through SPVaulesManager. Either choice
 * then dismisses, and any other click only dismisses.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kz.base.TzzConfig;
import com.kz.base.sp.SPUtils;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.manager.SPVaulesManager;

/**
 * 应用赚奖励步骤说明。"我知道了"后该任务不再提示，"不再提示"后所有任务都不再提示
 */
public class RewardStepsDialog extends Dialog implements View.OnClickListener {

    /**
     * Prefix of the per-task preference key. A null id is concatenated as the text null, so every
     * null-id task shares one key.
     */
    private String uniqueId;

    public RewardStepsDialog(Activity context, String uniqueId) {
        super(context, R.style.MineDialog);
        this.uniqueId = uniqueId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward_steps);
        findViewById(R.id.tv_know).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(R.id.tv_never_show).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // For uniqueId 42 the stored key is 42is_show, with no separator, and the value is
            // true.
            case R.id.tv_know:
                // 键名与 CpaTaskDetailActivity 读取的一致
                SPUtils.put(uniqueId + "is_show", true);
                break;
            case R.id.tv_never_show:
                // This is a global setting, so the dialog stops for every task, not only this
                // uniqueId.
                SPVaulesManager.getInstance().setNeverShowReWardStepsVaule();
                break;
        }
        // Every click ends here, after any preference has been written.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // A null window skips sizing; otherwise the dialog fills the width and wraps its content
        // height, centred.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
