/*
 * Holds the upload token string for Qiniu cloud uploads, read through getUptoken.
 */
package com.kz.taozizhuan.cpa.model;

/**
 * 七牛云上传凭证
 */
public class QiNiuTokenBean {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }
}
