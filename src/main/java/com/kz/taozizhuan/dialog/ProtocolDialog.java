/*
 * Shows a consent prompt that the back key and outside taps cannot dismiss. Its text has two
 * tappable spans that open pages through ARouter, and its two buttons report the user's choice to
 * a ProtocolListener before closing. onCreate inflates the layout and builds the spanned text,
 * show() then stretches the window, and onClick routes each button id to the listener.
 * setProtocolListener has to be called before the dialog is used, because both buttons call the
 * listener.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kz.taozizhuan.R;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private ProtocolListener protocolListener;

    private Activity activity;

    private TextView tvContent;

    public ProtocolDialog(Activity activity) {
        super(activity, R.style.MineDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        initView();
        // With both flags off, the two buttons are the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initView() {
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_no_use).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        initSpan();
    }

    private void initSpan() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder
                .append("请认真阅读《用户服务协议》及《隐私政策》全部条款。如你同意，请点击“同意”后开始使用我们的服务");
        // The first span covers the agreement title. It starts at 5, the length of the prefix
        // before it, and ends at 5 + 8 = 13, so it spans [5, 13).
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Opens the webview route and passes a bundled asset page as the url extra.
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "file:////android_asset/xieyi.html").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing, then recolours the span and removes its
                // underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1da8fe"));
                ds.setUnderlineText(false);
            }
        }, 5, "《用户服务协议》".length() + 5, 0);
        // The second span starts after the prefix, the agreement title and the joining character:
        // 5 + 8 + 1 = 14. It ends at 14 + 6 = 20.
        spannableStringBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ARouter.getInstance().build("/app/webview/task_web").withString("url", "https://admin.example/privacy.html").navigation();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#1da8fe"));
                ds.setUnderlineText(false);
            }
        }, "请认真阅读《用户服务协议》及".length(), "请认真阅读《用户服务协议》及".length() + "《隐私政策》".length(), 0);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, so
        // the links would be drawn but would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void show() {
        // super.show() runs first because it runs onCreate on the first call. The window and
        // content therefore exist before the width is set to MATCH_PARENT and the height to wrap
        // content.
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
        int id = v.getId();
        if (id == R.id.tv_no_use) {
            // Each branch notifies the listener before dismissing, so the listener sees the choice
            // while the dialog is still showing.
            protocolListener.cancle();
            dismiss();

        } else if (id == R.id.tv_agree) {
            protocolListener.protocolAgree();
            dismiss();

        }
    }

    public void setProtocolListener(ProtocolListener protocolListener) {
        this.protocolListener = protocolListener;
    }

    public interface ProtocolListener {
        void protocolAgree();

        void cancle();
    }
}
