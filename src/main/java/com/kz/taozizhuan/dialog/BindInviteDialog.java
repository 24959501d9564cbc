/*
 * Asks for an invite code, passes the trimmed, non-empty value to a BindCodeListener, and then
 * closes itself. The layout and field are set up in onCreate, so onClick depends on it having run.
 * The listener has to be set through setBindCodeListener before the bind button is tapped. show
 * stretches the window to full width and centres it.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

public class BindInviteDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private BindCodeListener bindCodeListener;
    private EditText etCode;

    public BindInviteDialog(Activity context) {
        super(context, R.style.MineDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_invite);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_bind).setOnClickListener(ClickDelegate.delay(this, 500));
        etCode = findViewById(R.id.et_code);
    }

    @Override
    public void show() {
        super.show();
        // Sizing happens after super.show(), and the null check skips it if no window is attached.
        if (getWindow() != null) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                String bind_code = etCode.getText().toString().trim();
                // Because the code is trimmed first, a code of only spaces is rejected with a
                // toast and the dialog stays open.
                if (Kits.Empty.check(bind_code)) {
                    ToastUtils.show("邀请ID不能为空!");
                    return;
                }
                // The listener runs before dismiss(), so it gets the code while the dialog is
                // still showing. The dialog then closes no matter what the listener does with the
                // code.
                bindCodeListener.bind(bind_code);
                dismiss();
                break;
        }
    }

    public void setBindCodeListener(BindCodeListener bindCodeListener) {
        this.bindCodeListener = bindCodeListener;
    }

    public interface BindCodeListener {
        void bind(String bind_code);
    }
}
