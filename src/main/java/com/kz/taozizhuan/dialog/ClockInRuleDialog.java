/*
 * Shows a static rule layout in a centred window that spans the full width and 60% of the screen
 * height.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;

public class ClockInRuleDialog extends Dialog {

    public ClockInRuleDialog(Context context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clock_in_rule);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // The height is a fixed share of the screen, whatever the content length. For example,
            // a 2000 px screen gives (int)(2000 * 0.6) = 1200 px, and the cast drops any fraction.
            int height = (int) (Kits.Dimens.getScreenHeight() * 0.6);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = height;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
