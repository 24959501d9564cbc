/*
 * Shows a prompt that outside touches cannot close. It has a button that asks PermissionManager
 * for package usage stats access and a cancel button that reports to a CheckPackageListener. The
 * constructor takes the Activity and two request codes; the Activity and packageRequestCode are
 * handed to PermissionManager on a tap. setPackageGone hides the package row and its button. It
 * uses views assigned in initView, so it must be called after onCreate.
 */
package com.kz.taozizhuan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.kz.base.permission.PermissionManager;
import com.kz.base.view.ClickDelegate;
import com.kz.taozizhuan.R;

public class CheckFloatPackageDialog extends Dialog implements View.OnClickListener {
    private TextView tvPackage, tvCancle;
    /**
     * Request codes chosen by the caller and stored as given.
     */
    int packageRequestCode, floatRequestCode;
    private Activity context;
    private ConstraintLayout clPackage;
    private CheckPackageListener checkPackageListener;

    public CheckFloatPackageDialog(Activity context, int floatRequestCode, int packageRequestCode) {
        super(context, R.style.MineDialog);
        this.context = context;
        this.floatRequestCode = floatRequestCode;
        this.packageRequestCode = packageRequestCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_float_package);
        // Outside touches do not close the window, so the user leaves through tv_cancle, or
        // through the back key, which stays cancelable by default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tvPackage = findViewById(R.id.tv_package);
        tvCancle = findViewById(R.id.tv_cancle);
        clPackage = findViewById(R.id.cl_package);
        tvPackage.setOnClickListener(ClickDelegate.delay(this, 500));
        tvCancle.setOnClickListener(ClickDelegate.delay(this, 500));
    }

    /**
     * Hides both the container and the button. This must be called after onCreate, because
     * clPackage and tvPackage are only assigned in initView.
     */
    public void setPackageGone() {
        clPackage.setVisibility(View.GONE);
        tvPackage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_package:
                // The dialog is not dismissed here; it stays shown after the request is made.
                PermissionManager.getInstance().requestPackageUsageStats(context, packageRequestCode);
                break;
            case R.id.tv_cancle:
                // Cancel only notifies the listener and does not dismiss the dialog, so the
                // listener must be set before this tap.
                checkPackageListener.cancle();
                break;
        }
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

    public interface CheckPackageListener {
        void cancle();
    }

    public void setCheckPackageListener(CheckPackageListener checkPackageListener) {
        this.checkPackageListener = checkPackageListener;
    }
}
