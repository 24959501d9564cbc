/*
 * Carries a response's code, message and payload, read-only once filled; success depends on the
 * code alone, not on whether data is present.
 */
package com.kz.base.net;

/**
 * 接口统一返回结构 {code, msg, data}
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    /** 接口返回200为成功；201（已有任务进行中）也带数据交给onSuccess处理 */
    public boolean isSuccess() {
        return code == 200 || code == 201;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
