/*
 * Shows three contact numbers from the QQListBean stored in SPVaulesManager and opens a chat with
 * the number tapped. initView reads the bean once, keeps the three numbers in fields and shows
 * each with a label. onClick passes the matching number, along with the Activity, to
 * Kits.Package.jumpQQChat.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.kz.base.kit.Kits;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;
import com.kz.taozizhuan.main.model.QQListBean;
import com.kz.taozizhuan.manager.SPVaulesManager;

public class CustomerServiceDialog extends Dialog implements View.OnClickListener {
    private TextView tvKfQQ, tvSwQQ, tvTyQQ;
    private Activity context;
    private String business_qq, customer_qq, group_qq;

    public CustomerServiceDialog(Activity context) {
        super(context, R.style.MineDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customer_service);
        initView();
    }

    private void initView() {
        tvKfQQ = findViewById(R.id.tv_kf_qq);
        tvSwQQ = findViewById(R.id.tv_sw_qq);
        tvTyQQ = findViewById(R.id.tv_ty_qq);
        tvKfQQ.setOnClickListener(ClickDelegate.delay(this, 500));
        tvSwQQ.setOnClickListener(ClickDelegate.delay(this, 500));
        tvTyQQ.setOnClickListener(ClickDelegate.delay(this, 500));
        // The numbers are read when the dialog is created, so values stored later only appear in a
        // new dialog instance. The stored bean must be non-null at this point.
        QQListBean qqListBean = SPVaulesManager.getInstance().getQQListBean();
        business_qq = qqListBean.getBusiness_qq();
        customer_qq = qqListBean.getCustomer_qq();
        group_qq = qqListBean.getGroup_qq();
        // The kf view shows customer_qq and the sw view shows business_qq, and onClick uses the
        // same pairing.
        tvKfQQ.setText(Kits.Strings.append("客服QQ: ").append(customer_qq));
        tvSwQQ.setText(Kits.Strings.append("商务QQ: ").append(business_qq));
        tvTyQQ.setText(Kits.Strings.append("桃友群QQ: ").append(group_qq));
    }

    @Override
    public void show() {
        super.show();
        // Sizing happens after super.show(): full width, wrap-content height, centred.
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
            case R.id.tv_kf_qq:
                // The dialog is not dismissed and stays open after the jump.
                Kits.Package.jumpQQChat(context, customer_qq);
                break;
            case R.id.tv_sw_qq:
                Kits.Package.jumpQQChat(context, business_qq);
                break;
            case R.id.tv_ty_qq:
                Kits.Package.jumpQQChat(context, group_qq);
                break;
        }
    }
}
