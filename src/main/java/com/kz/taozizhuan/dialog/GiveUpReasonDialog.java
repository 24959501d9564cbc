/*
 * onCreate caches the reason group and wires both buttons through ClickDelegate. onClick either
 * dismisses and calls continue_make, or reads the checked button's label and passes it to give_up.
 * A listener must be set with setDialogOnClickListener before either button is pressed, because
 * onClick calls it without a null check.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hjq.toast.ToastUtils;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

/**
 * 放弃任务原因弹窗：继续做任务直接关闭；放弃须先选原因，未选时提示并保持打开，选中的原因作为 remark 交给 give_up
 */
public class GiveUpReasonDialog extends Dialog implements View.OnClickListener {

    private DialogOnClickListener dialogOnClickListener;
    /**
     * Assigned in onCreate, so it is only usable once the dialog has been created by showing it.
     */
    private RadioGroup rgReason;

    public GiveUpReasonDialog(Activity context) {
        super(context, R.style.MineDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_give_up_reason);
        rgReason = findViewById(R.id.rg_reason);
        findViewById(R.id.tv_make_continue).setOnClickListener(ClickDelegate.delay(this, 500L));
        findViewById(R.id.tv_give_up).setOnClickListener(ClickDelegate.delay(this, 500L));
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

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_make_continue) {
            // Closes first, then notifies, so the listener always sees the dialog already
            // dismissed.
            dismiss();
            dialogOnClickListener.continue_make();
        } else if (v.getId() == R.id.tv_give_up) {
            // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no view
            // and returns null.
            RadioButton checked = findViewById(rgReason.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUtils.show("请选择放弃原因");
                // Returning here keeps the dialog open so the user can still pick a reason.
                return;
            }
            dismiss();
            // The reason passed on is the radio button's visible label, so editing the layout text
            // changes what give_up receives.
            dialogOnClickListener.give_up(checked.getText().toString());
        }
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        this.dialogOnClickListener = dialogOnClickListener;
    }

    /**
     * Implemented by the caller; both methods run only after the dialog has been dismissed.
     */
    public interface DialogOnClickListener {
        void continue_make();

        void give_up(String reason);
    }
}
