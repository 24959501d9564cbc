/*
 * Read-only result of binding a phone: the user id and token string that the bind page stores as
 * the login.
 */
package com.kz.taozizhuan.main.model;

/**
 * 绑定手机号结果：登录凭证与用户id（同 WxLoginBean）
 */
public class BindPhoneBean {

    private String user_id;
    private String token_data;

    public String getUser_id() {
        return user_id;
    }

    public String getToken_data() {
        return token_data;
    }
}
