/*
 * Shows the customer-service and click-make-money dialogs for a given activity, building a new
 * dialog on every call.
 */
package com.kz.taozizhuan.manager;

import android.app.Activity;

import com.kz.taozizhuan.dialog.ClickMakeMoneyDialog;
import com.kz.taozizhuan.dialog.CustomerServiceDialog;

/**
 * 文件作用 : Dialog管理类
 */
public class ShowDialogManager {

    private static ShowDialogManager instance;

    private ShowDialogManager() {

    }

    public static ShowDialogManager getInstance() {
        if (instance == null) {
            synchronized (ShowDialogManager.class) {
                if (instance == null) {
                    instance = new ShowDialogManager();
                }
            }
        }
        return instance;
    }

    public void showCustomerServiceDialog(Activity activity) {
        CustomerServiceDialog customerServiceDialog = new CustomerServiceDialog(activity);
        // isFinishing() keeps the dialog from being shown on an activity that is closing, where
        // adding a window can fail.
        if (!customerServiceDialog.isShowing() && !activity.isFinishing()) {
            customerServiceDialog.show();
        }
    }

    public void showClickMakeMoneyDialog(Activity activity) {
        ClickMakeMoneyDialog clickMakeMoneyDialog = new ClickMakeMoneyDialog(activity);
        // Same guard as the customer-service dialog, applied to its own fresh instance.
        if (!clickMakeMoneyDialog.isShowing() && !activity.isFinishing()) {
            clickMakeMoneyDialog.show();
        }
    }
}
