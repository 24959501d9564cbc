package com.kz.taozizhuan.manager;

import android.content.Context;

/**
 * 获取移动安全联盟（MSA）的 OAID。
 * 应用未接入 MSA SDK，设备按“不支持 OAID”处理：回调空串，调用方改用 IMEI 作为设备ID。
 */
public class MSAHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MSAHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid("");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
