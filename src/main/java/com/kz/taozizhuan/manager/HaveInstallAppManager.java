/*
 * Keeps a comma-separated list of installed package names in SPVaulesManager and reports single
 * install events to the server. The two methods are independent; the caller chooses the package
 * name and type it sends.
 */
package com.kz.taozizhuan.manager;

import android.content.Context;

import com.kz.base.kit.Kits;
import com.kz.base.net.BaseObserver;
import com.kz.base.net.BaseResponse;
import com.kz.taozizhuan.net.Api;
import com.kz.taozizhuan.utils.DeUtils;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 手机已安装应用的记录与上报
 */
public class HaveInstallAppManager {

    /**
     * 把新安装的包名追加到本地记录(逗号分隔，不重复)，返回追加后的记录
     */
    public static String addInstallApp(String packageName) {
        String record = SPVaulesManager.getInstance().getInstallAppRecord();
        if (Kits.Empty.check(record)) {
            record = packageName;
        } else if (!("," + record + ",").contains("," + packageName + ",")) {
            record = record + "," + packageName;
        }
        // Written back even when the record did not change.
        SPVaulesManager.getInstance().setInstallAppRecord(record);
        return record;
    }

    /**
     * 上报安装软件日志，结果不处理
     */
    public static void installSofewareLogs(Context context, String installApp, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", installApp);
        params.put("type", type);
        params.put("oaid", SPVaulesManager.getInstance().getOaid());
        params.put("imei1", DeUtils.getimei1(context));
        params.put("imei2", DeUtils.getimei2(context));
        params.put("meid", DeUtils.getMeid(context));
        // The request runs on the IO scheduler and delivers its result on the main thread, where
        // the success result is ignored.
        Api.getTzzService().installSofewareLogs(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>() {
                    @Override
                    protected void onSuccess(BaseResponse<Boolean> baseResponse) {

                    }
                });
    }
}
