/*
 * Data-free marker whose only content is its type, created with no arguments.
 */
package com.kz.taozizhuan.event;

public class NewTaskFinishEvent {
    public NewTaskFinishEvent() {
    }
}
