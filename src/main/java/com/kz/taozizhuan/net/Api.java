package com.kz.taozizhuan.net;

import com.kz.base.net.BaseApi;

public class Api {
    private static volatile TzzService tzzService;

    /**
     * The address comes from the Java system property tzz.api.url when it is set.
     * Lazily builds one Retrofit proxy for TzzService and returns that same instance on every
     * later call.
     */
    public static TzzService getTzzService() {
        if (tzzService == null) {
            synchronized (Api.class) {
                if (tzzService == null) {
                    tzzService = BaseApi.getInstance().getRetrofit(System.getProperty("tzz.api.url", "https://app.service.example"), true).create(TzzService.class);
                }
            }
        }
        return tzzService;
    }

}
