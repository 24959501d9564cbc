/*
 * Stand-in for the QQ SDK's Tencent client (com.tencent.tauth). No QQ service is reached:
 * isQQInstalled asks the package manager for the QQ app, and shareToQQ answers on the main thread,
 * onComplete(empty JSONObject) when QQ is installed, else onError. Not the real library.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Params are ignored and QQ is never opened, unlike the real SDK, which launches QQ to share
     * and reports when the user returns.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final boolean installed = isQQInstalled(activity);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (installed) {
                    listener.onComplete(new JSONObject());
                } else {
                    listener.onError(new UiError(-1, "QQ is not installed", null));
                }
            }
        });
    }
}
