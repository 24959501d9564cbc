/*
 * Maps a request Throwable to an ApiException with a Chinese user message and a code, testing
 * types in order and falling back to UNKNOWN.
 */
package com.kz.base.net.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求过程中的异常转换成可展示的ApiException
 */
public class ApiExceptionHandler {

    /**
     * These codes start at 1000, above HTTP status codes, so both ranges share getCode without
     * clashing.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            // HTTP errors keep the status as the code, e.g. 404 gives code 404 with 404 in the
            // message.
            return new ApiException("网络错误(" + ((HttpException) e).code() + ")", ((HttpException) e).code());
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ApiException("数据解析错误", PARSE_ERROR);
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so socket timeouts land here.
            return new ApiException("网络连接超时，请稍后重试", TIMEOUT_ERROR);
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException("网络连接失败，请检查网络", NETWORK_ERROR);
        }
        return new ApiException("未知错误", UNKNOWN);
    }
}
