/*
 * Stand-in for the Pangle ad SDK (TTCustomController, com.bytedance.sdk.openadsdk): the privacy controller an app may hand to the SDK.
 * Not the real library.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
