/*
 * Holds a static init flag for the ad SDK. init builds the config and initializes the SDK once,
 * and get returns the SDK's ad manager only after that.
 */
package com.kz.taozizhuan.manager.ttad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK：Application 中初始化一次，之后通过 get() 取得 TTAdManager
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            // Calling get before init fails at once with this exception.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        // Repeated calls do nothing once the flag is set.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig());
            sInit = true;
        }
    }

    /**
     * Debug mode is disabled in the config.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                .debug(false)
                //OAID 由应用自己提供
                .customController(new MineTTCustomController())
                .build();
    }
}
