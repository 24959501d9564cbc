/*
 * Immutable outcome of an HTTP call, built only through its two factories. success carries the
 * text with code 0 and no message; fail keeps any text plus the error code and message.
 */
package com.cyvaza.sdk;

/**
 * 原始响应：响应文本以及失败时的错误码和信息
 */
public class Response2 {

    public final boolean success;
    public final String text;
    public final int code;
    public final String msg;

    private Response2(boolean success, String text, int code, String msg) {
        this.success = success;
        this.text = text;
        this.code = code;
        this.msg = msg;
    }

    public static Response2 fail(String text, int code, String msg) {
        return new Response2(false, text, code, msg);
    }

    public static Response2 success(String text) {
        return new Response2(true, text, 0, null);
    }
}
