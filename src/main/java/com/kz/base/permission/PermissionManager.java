/*
 * Lazily created singleton for usage access. checkPackagePermission asks AppOpsManager whether the
 * app may read usage stats, requestPackageUsageStats opens the settings screen where the user
 * grants it, and startOtherApp launches another installed app by package name.
 */
package com.kz.base.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

/**
 * 应用使用情况权限（查看试玩时长）与打开其他应用
 */
public class PermissionManager {

    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    /** 是否已开启“有权查看使用情况的应用” */
    public boolean checkPackagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_IGNORED and MODE_DEFAULT both read as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** 跳转到使用情况访问权限设置页，结果在onActivityResult中返回 */
    public void requestPackageUsageStats(Activity activity, int requestCode) {
        // The settings screen returns no grant result, so the state has to be checked again with
        // checkPackagePermission when the result arrives.
        activity.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
    }

    /** 打开其他应用 */
    public void startOtherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed, or has no launcher entry, gives null and nothing
        // starts.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
