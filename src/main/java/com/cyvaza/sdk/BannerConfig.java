/*
 * Has no setter, so position is filled only reflectively, for example by Gson, and is null
 * otherwise.
 */
package com.cyvaza.sdk;

/**
 * H5 请求展示 banner 的参数，position 为 "top" 或 "bottom"（默认）
 */
public class BannerConfig {

    private String position;

    public String getPosition() {
        return position;
    }
}
