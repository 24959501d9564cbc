/*
 * Small menu dialog sized to its content and anchored to the top end corner. Clicks are forwarded
 * to the listener given through setDialogOnClickListener. The service tap closes the menu before
 * calling its listener.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.kz.base.TzzConfig;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

/**
 * 任务详情右上角"+"的菜单：联系客服、放弃任务。放弃任务时不自己关闭，由调用方在接口返回后关闭
 */
public class TaskDetailDialog extends Dialog implements View.OnClickListener {

    private DialogOnClickListener dialogOnClickListener;

    public TaskDetailDialog(Activity context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_detail);
        findViewById(R.id.tv_service).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
        findViewById(R.id.tv_give_up).setOnClickListener(ClickDelegate.delay(this, TzzConfig.CLICK_TIME));
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is ignored and the menu stays open, including for the
        // service button.
        if (dialogOnClickListener == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_service:
                // Dismissing before clickService means the listener runs with the menu already
                // closed.
                dismiss();
                dialogOnClickListener.clickService();
                break;
            case R.id.tv_give_up:
                // There is no dismiss here: the listener must call dismiss itself, or the menu
                // stays open.
                dialogOnClickListener.clickGiveUp();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Width wraps the content, unlike the full-width dialogs. Gravity.END places the menu
            // at the end edge, which is the right side in left-to-right layouts.
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.TOP | Gravity.END);
        }
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }

    public interface DialogOnClickListener {
        void clickService();

        void clickGiveUp();
    }
}
