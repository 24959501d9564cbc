/*
 * Stand-in for the Qiniu SDK's ResponseInfo (com.qiniu.android.http): the HTTP status of an upload
 * (-1 when the request failed) and the error text. Not the real library.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

    public static final int NetworkError = -1;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        // Status 200 alone counts as OK here; Qiniu's isOK also requires that there is no error
        // and that a request id or a response is present.
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "ResponseInfo{statusCode=" + statusCode + ", error=" + error + "}";
    }
}
