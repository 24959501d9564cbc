/*
 * Builds the app's network clients from a lazily created single instance. getRetrofit wraps a
 * fresh OkHttpClient from getBuilder with Gson conversion and, optionally, RxJava2 call adapters.
 * getBuilder adds, in order, body logging, ResponseInterceptor, a token header and request
 * signing, on top of MyDns resolution, fixed timeouts, no proxy and the SSLUtils socket settings.
 * getMineDownLoadBuilder returns a client builder carrying only the SSL settings.
 */
package com.kz.base.net;

import com.kz.base.TzzConfig;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;
import com.kz.base.sp.SPUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
    private static BaseApi instance;
    /**
     * Timeouts in seconds, used by getBuilder.
     */
    public final static int connectTimeoutSeconds = 10;
    public final static int writeTimeoutSeconds   = 10;
    public final static int readTimeoutSeconds    = 20;

    private BaseApi() {
    }

    public static BaseApi getInstance() {
        if (instance == null) {
            synchronized (BaseApi.class) {
                if (instance == null) {
                    instance = new BaseApi();
                }
            }
        }
        return instance;
    }

    /**
     * 生成Retrofitl.
     */
    public Retrofit getRetrofit(String baseUrl, boolean isRxJava2) {
        // A base URL that Kits.Empty.check reports empty is rejected up front. Every call builds
        // its own OkHttpClient, so Retrofit instances never share a client.
        if (Kits.Empty.check(baseUrl)) {
            throw new IllegalStateException("baseUrl can not be null");
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                // baseUrl
                .baseUrl(baseUrl)
                // 设置okhttp
                .client(getBuilder().build())
                //  gson
                .addConverterFactory(GsonConverterFactory.create());

        //如果使用RxJava2
        if (isRxJava2) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        return builder.build();
    }

    /**
     * 创建okHttp 别的地方可以调用
     */
    public OkHttpClient.Builder getBuilder() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            // Long log messages are split into 3072-character pieces, and only the final piece
            // carries the "cacheBuild: " prefix. For example, 7000 characters log as 3072, 3072,
            // then a prefixed 856.
            if (message.length() <= 3 * 1024) {
                MineLog.d(TzzConfig.LOG_TAG, "cacheBuild: " + message);
            } else {
                while (message.length() > (3 * 1024)) {
                    String head = message.substring(0, 3 * 1024);
                    message = message.substring(3 * 1024);
                    MineLog.d(TzzConfig.LOG_TAG, head);
                }
                MineLog.d(TzzConfig.LOG_TAG, "cacheBuild: " + message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(new MyDns())// 设置自定义DNS
                .retryOnConnectionFailure(true) // 失败重试
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)// 设置读取超时时间
                .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)// 设置写的超时时间
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)// 设置连接超时时间
                .proxy(Proxy.NO_PROXY)
                .addInterceptor(interceptor)
                .addInterceptor(new ResponseInterceptor())
                 .retryOnConnectionFailure(true)
                .addInterceptor(chain -> {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // The header is set only when a non-empty token is stored; otherwise the
                    // request passes through unchanged.
                    String token = SPUtils.get("token", "");
                    if (!Kits.Empty.check(token)) {
                        requestBuilder.header("token-data", token);
                    }
                    return chain.proceed(requestBuilder.build());
                })
                .addInterceptor(new AddCommonParameterInterceptor())
                .retryOnConnectionFailure(true);
        // 添加https
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        return builder;
    }

    /**
     * This builder has none of the interceptors, DNS, proxy or timeout settings above, so requests
     * through it are not logged, token-tagged or signed.
     */
    public OkHttpClient.Builder getMineDownLoadBuilder() {
        SSLUtils.SSLParams sslParams = SSLUtils.getSslSocketFactory();
        return new OkHttpClient.Builder()
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
    }
}
