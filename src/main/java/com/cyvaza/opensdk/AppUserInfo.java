/*
 * Plain holder for the three user fields that H5GameSdk.launchGame appends to the game URL. Each
 * setter returns this, so a user can be built in one chained expression; unset fields stay null.
 */
package com.cyvaza.opensdk;

/**
 * 接入方 App 的用户信息，登录后随游戏地址传给 H5 游戏
 */
public class AppUserInfo {

    private String userId;
    private String nickName;
    private String headImgUrl;

    public String getUserId() {
        return userId;
    }

    public AppUserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public AppUserInfo setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public AppUserInfo setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
        return this;
    }
}
