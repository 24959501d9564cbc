/*
 * No-field event; receiving an instance is itself the whole signal.
 */
package com.kz.taozizhuan.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}
