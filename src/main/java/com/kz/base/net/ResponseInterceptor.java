/*
 * Passes each request on unchanged and returns the response as received, so adding it to a chain
 * changes nothing.
 */
package com.kz.base.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 响应拦截器：原样返回响应
 */
public class ResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
