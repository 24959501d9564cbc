/*
 * Collects the foreground and background transitions of one package from the system usage-stats
 * service over the given time window, in the order the service reports them. A null package name,
 * API below 21 or a failure gives an empty or partial list; exceptions are printed, not thrown.
 */
package com.kz.taozizhuan.utils.tryplay.utils;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

/**
 * 使用时间管理
 */
public class UseTimeEventUtils {
    /**
     * 查询使用事件列表
     * @param context
     * @return 使用事件列表
     */
    public static ArrayList<UsageEvents.Event> getEventList(Context context, String packageName,long beginTime,long endTime){
        ArrayList<UsageEvents.Event> list = new ArrayList<>();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                UsageEvents events = usageStatsManager.queryEvents(beginTime, endTime);
                while (events.hasNextEvent()) {
                    // A new Event is needed on each pass because getNextEvent fills the passed
                    // object in place; reusing one object would make every list entry the same
                    // event.
                    UsageEvents.Event event = new UsageEvents.Event();
                    events.getNextEvent(event);
                    if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND ||
                            event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        if(packageName!=null&&packageName.equals(event.getPackageName())){
                            list.add(event);
                        }
                    }

                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }



}
