/*
 * Stand-in for the Pangle ad SDK (TTAdManager, com.bytedance.sdk.openadsdk): hands out ad loaders.
 * Not the real library.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
