/*
 * Stand-in for the Pangle ad SDK (TTAdConstant, com.bytedance.sdk.openadsdk): the constant this project reads.
 * Not the real library.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
