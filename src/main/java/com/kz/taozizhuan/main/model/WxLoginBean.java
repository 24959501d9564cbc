/*
 * Holds a login result: a user id, a verification flag, user info, a mobile number and token data.
 * Every field is a string except the boolean flag.
 */
package com.kz.taozizhuan.main.model;

public class WxLoginBean {


    private String user_id;
    /**
     * Defaults to false. Its getter is named isIs_verified.
     */
    private boolean is_verified;
    /**
     * userinfo and token_data are single strings, and any structure inside them is not parsed in
     * this class.
     */
    private String userinfo;
    private String mobile;
    private String token_data;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public void setIs_verified(boolean is_verified) {
        this.is_verified = is_verified;
    }

    public String getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(String userinfo) {
        this.userinfo = userinfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken_data() {
        return token_data;
    }

    public void setToken_data(String token_data) {
        this.token_data = token_data;
    }
}
