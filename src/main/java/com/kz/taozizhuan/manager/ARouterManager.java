/*
 * Lazily created singleton that wraps ARouter navigation to the CPA, CPL and CPR task detail
 * routes. Each method builds the route path, attaches the task id as the int extra "id" and
 * navigates at once; only the CPL route also carries a "package_name" string extra.
 */
package com.kz.taozizhuan.manager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * ARouter页面管理工具
 */
public class ARouterManager {

    private static ARouterManager instance;

    public static ARouterManager getInstance() {
        if (instance == null) {
            synchronized (ARouterManager.class) {
                if (instance == null) {
                    instance = new ARouterManager();
                }
            }
        }

        return instance;
    }

    private ARouterManager() {

    }

    /**
     * CPA跳转详情页
     */
    public void jumpCpaTaskDetail(int planId) {
        ARouter.getInstance().build("/app/detail/cpa")
                .withInt("id", planId)
                .navigation();
    }

    /**
     * CPL跳转详情页
     */
    public void jumpCplTaskDetail(int id, String packageName) {
        // The receiving page must read the same extra keys, "id" and "package_name"; renaming a
        // key on only one side loses the value.
        ARouter.getInstance().build("/app/detail/cpl")
                .withInt("id", id)
                .withString("package_name", packageName)
                .navigation();
    }

    /**
     * CPR跳转详情页
     */
    public void jumpCprTaskDetail(int id) {
        ARouter.getInstance().build("/app/detail/cpr")
                .withInt("id", id)
                .navigation();
    }
}
