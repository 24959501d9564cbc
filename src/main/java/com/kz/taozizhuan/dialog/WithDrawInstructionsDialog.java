/*
 * Static withdrawal-rules dialog with no click handling; show sets the window to full width and 60
 * percent of the screen height.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;

/**
 * 提现说明: static rules text, 60% of the screen height like ClockInRuleDialog.
 */
public class WithDrawInstructionsDialog extends Dialog {

    public WithDrawInstructionsDialog(Context context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_withdraw_instructions);
    }

    @Override
    public void show() {
        super.show();
        // A null window skips sizing and keeps the style's defaults.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For a screen height of 1921 this gives 1152.6, which the cast truncates to 1152.
            layoutParams.height = (int) (Kits.Dimens.getScreenHeight() * 0.6);
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
