/*
 * Single-field bean; read the bind status through getStatus.
 */
package com.kz.taozizhuan.mine.model;

/**
 * 微信绑定状态: status 1 means not bound.
 */
public class WechatBindStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
