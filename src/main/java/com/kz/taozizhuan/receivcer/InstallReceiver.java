/*
 * Listens for app install and uninstall broadcasts and extracts the package name from each intent.
 * An install starts use-time tracking for that package, posts a TaskInstallEvent with true and
 * records it through HaveInstallAppManager. A removal only posts a TaskInstallEvent with false.
 */
package com.kz.taozizhuan.receivcer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.event.TaskInstallEvent;
import com.kz.taozizhuan.manager.HaveInstallAppManager;
import com.kz.taozizhuan.utils.tryplay.UseTimeManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：app安装/卸载接收广播
 */
public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            //安装
            if (!Kits.Empty.check(intent.getDataString()) && intent.getDataString().length() > 8) {
                // For example, "package:com.example.app" becomes "com.example.app".
                String packageName = intent.getDataString().substring(8);
                UseTimeManager.getInstance().init(context, packageName);
                EventBus.getDefault().post(new TaskInstallEvent(packageName, true));

                addInstallLogs(context, packageName);
            }
        }

        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            //卸载
            if (!Kits.Empty.check(intent.getDataString()) && intent.getDataString().length() > 8) {
                String packageName = intent.getDataString().substring(8);
                EventBus.getDefault().post(new TaskInstallEvent(packageName, false));
            }
        }
    }


    private void addInstallLogs(Context context, String packageName) {
        // The updated installed-app value returned by addInstallApp is what gets passed to the
        // install log.
        String installApp = HaveInstallAppManager.addInstallApp(packageName);
        HaveInstallAppManager.installSofewareLogs(context, installApp, "2");
    }

}
