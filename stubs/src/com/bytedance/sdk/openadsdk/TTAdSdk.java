/*
 * Stand-in for the Pangle ad SDK (TTAdSdk, com.bytedance.sdk.openadsdk): init and the ad manager,
 * whose loaders serve placeholder ads (PlaceholderAdNative). Not the real library.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new PlaceholderAdNative(context);
        }
    };

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
