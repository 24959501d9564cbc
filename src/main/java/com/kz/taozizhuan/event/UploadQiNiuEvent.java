/*
 * Marker event holding no fields, built through an empty constructor.
 */
package com.kz.taozizhuan.event;

public class UploadQiNiuEvent {

    public UploadQiNiuEvent() {

    }
}
