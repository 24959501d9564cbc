/*
 * String event IDs paired with their display names, which are matched by numeric suffix.
 */
package com.kz.taozizhuan.umeng;

/**
 * 事件ID
 */
public class EventId {
    public static final String EVENT_1 = "1";
    public static final String EVENT_2 = "2";

    /********************** 事件名称 *********************/
    public static final String INFO_1 = "启动页";
    public static final String INFO_2 = "进入首页";

}
