/*
 * Holds the total use time in milliseconds for one app launch, read through getUseTime.
 */
package com.kz.taozizhuan.utils.tryplay;

import android.app.usage.UsageEvents;

import java.util.ArrayList;

/**
 * 一次启动的使用详情：由包名及其前后台事件算出的累计使用时长(毫秒)
 */
public class OneTimeDetails {
    private long useTime;

    public OneTimeDetails(String pkgName, long useTime, ArrayList<UsageEvents.Event> eventList) {
        this.useTime = useTime;
    }

    public long getUseTime() {
        return useTime;
    }
}
