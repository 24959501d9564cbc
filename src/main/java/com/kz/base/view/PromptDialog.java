/*
 * Shows a non-cancelable prompt dialog with an optional title, indented content, an amount, a
 * confirm text and an optional close icon. Builder collects the texts and the close flag, and
 * build passes them to the constructor, which copies them into the dialog. onCreate inflates the
 * layout and initView binds the texts and visibilities, while show stretches the window to full
 * width once it is displayed. Both clickable views lead to onClick, which calls the listener from
 * setDialogOnClickListener, if one is set, and then dismisses the dialog.
 */
package com.kz.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kz.base.R;
import com.kz.base.kit.Kits;

public class PromptDialog extends Dialog implements View.OnClickListener {
    /**
     * Copied from the Builder; initView hides the title, amount or confirm view whenever
     * Kits.Empty.check returns true for its text.
     */
    private String title, content, amount, confirm;
    /**
     * Optional; when null, both clicks only dismiss the dialog.
     */
    private CommonOnConfirmListener onConfirmListener;
    private boolean isShowClose;   //右上角关闭按钮
    /**
     * Set only by the two-argument setDialogOnClickListener and read back through getCode; it
     * stays 0 otherwise.
     */
    private int code;   //对话框标记

    public PromptDialog(Context context, Builder builder) {
        super(context, R.style.MineDialog);
        this.title = builder.title;
        this.content = builder.content;
        this.amount = builder.amount;
        this.confirm = builder.confirm;
        this.isShowClose = builder.isShowClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        //点击外部不消失
        setCanceledOnTouchOutside(false);
        // Outside touches and the back key are both blocked, so the user can close the dialog only
        // through the confirm text or the close icon.
        setCancelable(false);
        // initView must run after setContentView, because its findViewById calls look up views in
        // the inflated layout.
        initView();
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvAmount = findViewById(R.id.tv_amout);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);
        tvTitle.setText(title);
        tvAmount.setText(amount);
        tvConfirm.setText(confirm);

        //内容前面添加透明的占位字符作为缩进
        SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + (content == null ? "" : content));
        // The span is fully transparent, so the two prefix characters take up width like an indent
        // but are not visible.
        ForegroundColorSpan transparentSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // Indices 0 to 2 cover exactly the two prefix characters, so the real content from index 2
        // keeps its normal color; a null content leaves only the invisible indent.
        builder.setSpan(transparentSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);

        // GONE rather than INVISIBLE, so hidden views take no space; the content view has no such
        // check and is always shown.
        tvTitle.setVisibility(Kits.Empty.check(title) ? View.GONE : View.VISIBLE);
        ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        tvAmount.setVisibility(Kits.Empty.check(amount) ? View.GONE : View.VISIBLE);
        tvConfirm.setVisibility(Kits.Empty.check(confirm) ? View.GONE : View.VISIBLE);

        // Both views pass clicks to this dialog through ClickDelegate.delay with 500, and onClick
        // tells them apart by view id.
        ivClose.setOnClickListener(ClickDelegate.delay(this, 500));
        tvConfirm.setOnClickListener(ClickDelegate.delay(this, 500));
    }

    @Override
    public void onClick(View v) {
        // The listener is called before dismiss, so it runs while the dialog is still showing and
        // can read getCode from the dialog it receives.
        if (v.getId() == R.id.tv_confirm) {
            if (onConfirmListener != null) {
                onConfirmListener.confirm(this);
            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            if (onConfirmListener != null) {
                onConfirmListener.close(this);
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show().
        super.show();
        // getWindow can return null, and skipping the block then leaves the default window size.
        if (getWindow() != null) {
            // Only the width changes the layout noticeably: the dialog spans the screen, its
            // height follows the content, and gravity keeps it centered.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            //dialog的宽度为屏幕的宽度
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            //高度按自适应
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * Each setter returns this, so calls chain, e.g. new
     * Builder().setTitle(t).setShowClose(true).build(context); unset strings stay null and
     * isShowClose stays false, which hides those views.
     */
    public static class Builder {
        private String title;   //标题
        private String content;  //内容
        private String amount;   //金额
        private String confirm;   //确认按钮文字
        private boolean isShowClose;   //右上角关闭按钮

        public boolean isShowClose() {
            return isShowClose;
        }

        public Builder setShowClose(boolean showClose) {
            isShowClose = showClose;
            return this;
        }

        public String getConfirm() {
            return confirm;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getContent() {
            return content;
        }

        public Builder setContent(String content) {
            this.content = content;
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
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public PromptDialog build(Context context) {
            return new PromptDialog(context, this);
        }

    }

    public void setDialogOnClickListener(CommonOnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Replaces any earlier listener; the one-argument overload leaves code unchanged.
     */
    public void setDialogOnClickListener(CommonOnConfirmListener onConfirmListener, int code) {
        this.onConfirmListener = onConfirmListener;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public interface CommonOnConfirmListener {
        void confirm(PromptDialog dialog);

        void close(PromptDialog dialog);
    }

}
