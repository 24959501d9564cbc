/*
 * Int codes for a task's stages, 10000 to 10005, one apart so each is distinct; nothing here
 * enforces the order between them.
 */
package com.kz.taozizhuan.cpa.model;

public class TaskInstallState {
    public static final int TASK_NOT_ACCEPT = 10000;//未接受
    public static final int TASK_NOT_DOWNLOAD = 10001;// 未下载
    public static final int TASK_DOWNLOADING = 10002;// 下载中
    public static final int TASK_INSTALL = 10003;//未安装
    public static final int TASK_OPEN = 10004;//安装后
    public static final int TASK_UNINSTALL = 10005;//未启动核实
}
