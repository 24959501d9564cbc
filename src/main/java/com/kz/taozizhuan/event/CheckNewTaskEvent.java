/*
 * Marker event with no data; receivers act on its type alone.
 */
package com.kz.taozizhuan.event;

//检查新用户任务
public class CheckNewTaskEvent {
    public CheckNewTaskEvent() {
    }
}
