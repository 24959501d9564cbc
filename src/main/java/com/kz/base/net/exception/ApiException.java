/*
 * Checked exception carrying a code and a message meant for users; the same text serves as both
 * the exception message and displayMessage.
 */
package com.kz.base.net.exception;

/**
 * 接口或网络错误，displayMessage可直接展示给用户
 */
public class ApiException extends Exception {

    private final int code;
    private final String displayMessage;

    public ApiException(String msg, int code) {
        super(msg);
        this.code = code;
        this.displayMessage = msg;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
