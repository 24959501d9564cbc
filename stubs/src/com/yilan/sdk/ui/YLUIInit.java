/*
 * Stand-in for the Yilan video SDK's YLUIInit (com.yilan.sdk.ui): the init builder; the plain
 * video pages need none of its values. Not the real library.
 */
package com.yilan.sdk.ui;

import android.app.Application;

public class YLUIInit {

    private static final YLUIInit INSTANCE = new YLUIInit();

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setCrashOpen(boolean open) {
        return this;
    }

    public YLUIInit setApplication(Application application) {
        return this;
    }

    public YLUIInit setAccessKey(String accessKey) {
        return this;
    }

    public YLUIInit setAccessToken(String accessToken) {
        return this;
    }

    public YLUIInit logEnable(boolean enable) {
        return this;
    }

    public void build() {
    }
}
