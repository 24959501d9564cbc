/*
 * Rule dialog whose content layout is chosen by the constructor, with dialog_rush_top_rule as the
 * default. Subclasses pass their own layout through the protected constructor. show sizes the
 * window to full width and 60 percent of the screen height.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.R;

public class RushTopRuleDialog extends Dialog {

    /**
     * Fixed at construction and used in onCreate, so the layout cannot change after the dialog is
     * built.
     */
    private final int layoutId;

    public RushTopRuleDialog(Context context) {
        this(context, R.layout.dialog_rush_top_rule);
    }

    /** 同样的规则弹框，规则布局不同 */
    protected RushTopRuleDialog(Context context, int layoutId) {
        super(context, R.style.MineDialog);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            int height = Kits.Dimens.getScreenHeight();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // For a screen height of 2000 the window is 1200 tall; the int cast drops any
            // fraction.
            layoutParams.height = (int) (height * 0.6);
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }
}
