/*
 * Keeps the Application passed to init in a static field, replacing any earlier one.
 */
package com.ixdanex.vest_bag;

import android.app.Application;

/**
 * 马甲包模块：由宿主 Application 在启动时初始化，保存全局 Application
 */
public class MyApplication {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
