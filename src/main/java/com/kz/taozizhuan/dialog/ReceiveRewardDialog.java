/*
 * Shows a reward result: a title, a detail line, an amount, a reward-type label and one action
 * button, with all texts supplied by a Builder. Callers chain the Builder setters, call
 * build(context) and then show(). The constructor copies the five references once, so assigning
 * new values on the Builder later does not change a dialog that is already built. Cancelling is
 * disabled, so the button is the only way out; tapping it notifies the optional OnConfirmListener
 * and then dismisses.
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

public class ReceiveRewardDialog extends Dialog implements View.OnClickListener {

    private OnConfirmListener onConfirmListener;

    private String title;

    private String rewardDetail;

    private String amount;

    private String btnText;

    private String rewardTypeText;

    /**
     * Any value left unset on the builder stays null here, and TextView shows a null text as
     * empty.
     */
    public ReceiveRewardDialog(Context context, Builder builder) {
        super(context, R.style.MineDialog);
        this.title = builder.title;
        this.rewardDetail = builder.rewardDetail;
        this.amount = builder.amount;
        this.btnText = builder.btnText;
        this.rewardTypeText = builder.rewardTypeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_nf_game_receive_reward);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView runs after setContentView because it looks up its views in that layout.
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvRewardDetail = findViewById(R.id.tv_reward_detail);
        TextView tvAmount = findViewById(R.id.tv_amount);
        TextView tvBtnText = findViewById(R.id.tv_btn_text);
        TextView tvRewardType = findViewById(R.id.tv_bcjl);

        tvAmount.setText(amount);
        tvRewardType.setText(rewardTypeText);
        tvTitle.setText(title);
        tvRewardDetail.setText(rewardDetail);
        tvBtnText.setText(btnText);
        // Only the button gets a listener. It is wrapped by ClickDelegate.delay with a 500L
        // argument before it reaches onClick.
        tvBtnText.setOnClickListener(ClickDelegate.delay(this, 500L));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_btn_text) {
            // The listener is optional; without one, the tap only closes the dialog.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Calling super.show() first makes sure onCreate has run before the window is stretched to
        // full width and wrap-content height.
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void setDialogOnClickListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * A fluent builder whose setters each return this so calls can chain, for example new
     * Builder().setTitle(t).setAmount(a).build(ctx). The getters only read back the stored values.
     */
    public static class Builder {

        private String title;

        private String rewardDetail;

        private String amount;

        private String btnText;

        private String rewardTypeText;

        public String getRewardTypeText() {
            return rewardTypeText;
        }

        public Builder setRewardTypeText(String rewardTypeText) {
            this.rewardTypeText = rewardTypeText;
            return this;
        }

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

        public String getAmount() {
            return amount;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values, so one Builder can produce
         * several dialogs.
         */
        public ReceiveRewardDialog build(Context context) {
            return new ReceiveRewardDialog(context, this);
        }
    }
}
