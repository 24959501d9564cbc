/*
 * Immutable triple: success tells whether data or msg is the meaningful part, though nothing stops
 * both from being set.
 */
package com.cyvaza.sdk;

/**
 * 接口调用结果，由 ResponseHandler 根据响应生成
 */
public class Result<T> {

    public final boolean success;
    public final T data;
    public final String msg;

    public Result(boolean success, T data, String msg) {
        this.success = success;
        this.data = data;
        this.msg = msg;
    }
}
