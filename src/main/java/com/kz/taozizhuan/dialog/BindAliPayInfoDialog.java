/*
 * Collects a real name and an account from two text fields and passes both to a
 * BindAccountListener when the bind button is tapped. onCreate inflates the layout and initView
 * looks up the fields, so onClick relies on onCreate having run. setBindAccountListener must be
 * called before the button is tapped, because onClick calls the listener directly. show makes the
 * window full width and centres it after the base show call.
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

public class BindAliPayInfoDialog extends Dialog implements View.OnClickListener {
    private Activity context;
    private BindAccountListener bindAccountListener;
    private EditText etName, etAccount;

    public BindAliPayInfoDialog(Activity context) {
        super(context, R.style.MineDialog);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_alipay);
        initView();
    }

    private void initView() {
        // The tap goes through ClickDelegate.delay with this dialog as the target, so onClick
        // below is what handles tv_bind.
        findViewById(R.id.tv_bind).setOnClickListener(ClickDelegate.delay(this, 500));
        etName = findViewById(R.id.et_name);
        etAccount = findViewById(R.id.et_account);
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set only after super.show(), and the null check skips sizing if no
        // window is attached.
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
                // Both inputs are trimmed, so entries that are only spaces count as empty. The
                // name is checked first, so when both are empty only the name toast appears and
                // the listener is not called.
                String name = etName.getText().toString().trim();
                String account = etAccount.getText().toString().trim();
                if (Kits.Empty.check(name)) {
                    ToastUtils.show("真实姓名不能为空!");
                    return;
                }
                if (Kits.Empty.check(account)) {
                    ToastUtils.show("支付宝账号不能为空!");
                    return;
                }
                // The dialog is not dismissed here, so it stays open after a bind unless the
                // listener closes it.
                bindAccountListener.bind(name, account);
                break;
        }
    }

    public void setBindAccountListener(BindAccountListener bindAccountListener) {
        this.bindAccountListener = bindAccountListener;
    }

    /**
     * Receives the trimmed, non-empty name and account.
     */
    public interface BindAccountListener {
        void bind(String name, String account);
    }
}
