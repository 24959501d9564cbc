/*
 * A reward confirmation that can only be closed through its button, because it ignores both
 * outside touches and the back key. Its text comes from a Builder: build passes the builder to the
 * constructor, which copies the title, reward detail and button text. initView then sets those
 * values on the views. Tapping the button calls the optional OnConfirmListener and then dismisses
 * the dialog.
 */
package com.kz.taozizhuan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

public class CplReceiveRewardDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String rewardDetail;
    private String btnText;
    private OnConfirmListener onConfirmListener;

    /**
     * Builder values are copied once here, so changing the builder after build does not change
     * this dialog.
     */
    public CplReceiveRewardDialog(Context context, Builder builder) {
        super(context, R.style.MineDialog);
        this.title = builder.title;
        this.rewardDetail = builder.rewardDetail;
        this.btnText = builder.btnText;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cpl_receive_reward);
        setCanceledOnTouchOutside(false);
        // With both flags off, the button is the only way to close the dialog.
        setCancelable(false);
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRewardDetail = findViewById(R.id.tv_reward_detail);
        TextView tvBtnText = findViewById(R.id.tv_btn_text);
        tvTitle.setText(title);
        tvRewardDetail.setText(rewardDetail);
        tvBtnText.setText(btnText);
        tvBtnText.setOnClickListener(ClickDelegate.delay(this, 500));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_text:
                // The listener is optional; without one the button just dismisses. It runs before
                // dismiss, while the dialog is still showing.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
                break;
        }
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

    /**
     * Can be called before or after show, because the listener is read only when the button is
     * clicked.
     */
    public void setDialogOnClickListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Each setter returns the builder for chaining. Any field left unset stays null, and
     * setText(null) shows that view as empty.
     */
    public static class Builder {
        private String title;
        private String rewardDetail;
        private String btnText;

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getRewardDetail() {
            return rewardDetail;
        }

        public Builder setRewardDetail(String rewardDetail) {
            this.rewardDetail = rewardDetail;
            return this;
        }

        public String getBtnText() {
            return btnText;
        }

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public CplReceiveRewardDialog build(Context context) {
            return new CplReceiveRewardDialog(context, this);
        }
    }
}
