/*
 * Dialog in the MineDialog style whose only content is an indeterminate ProgressBar.
 */
package com.kz.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.kz.base.R;

/**
 * 加载中弹框
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        // Only outside taps are blocked; the back key still cancels.
        setCanceledOnTouchOutside(false);
    }
}
