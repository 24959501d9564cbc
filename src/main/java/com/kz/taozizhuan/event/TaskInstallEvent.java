/*
 * Carries a package name and the install flag, both fixed at construction since the class has no
 * setters, so receivers can only read them.
 */
package com.kz.taozizhuan.event;

/**
 * 任务安装卸载监听广播
 */
public class TaskInstallEvent {

    private String packageName;
    private boolean isInstallOrUninstall;//true安装，false卸载

    public TaskInstallEvent(String packageName, boolean isInstallOrUninstall) {
        this.packageName = packageName;
        this.isInstallOrUninstall = isInstallOrUninstall;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstallOrUninstall() {
        return isInstallOrUninstall;
    }
}
