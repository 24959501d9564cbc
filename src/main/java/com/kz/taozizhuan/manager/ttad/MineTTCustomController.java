/*
 * Supplies the ad SDK with the OAID kept by SPVaulesManager by overriding one TTCustomController
 * hook and keeping the other defaults.
 */
package com.kz.taozizhuan.manager.ttad;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.kz.taozizhuan.manager.SPVaulesManager;

public class MineTTCustomController extends TTCustomController {

    /**
     * 向穿山甲sdk提供本地保存的OAID
     */
    @Override
    public String getDevOaid() {
        return SPVaulesManager.getInstance().getOaid();
    }
}
