/*
 * getDeviceIds starts the MSA SDK's InitSdk with this object as the listener. OnSupport then
 * forwards either the OAID or an empty string to the AppIdsUpdater passed to the constructor.
 */
package com.kz.taozizhuan.manager;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * 通过移动安全联盟（MSA）SDK 获取 OAID。
 * 设备不支持 OAID 时回调空串，调用方改用 IMEI 作为设备ID。
 */
public class MSAHelper implements IIdentifierListener {

    private final AppIdsUpdater appIdsUpdater;

    public MSAHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        MdidSdkHelper.InitSdk(context, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // With no updater the result is dropped.
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(isSupport ? supplier.getOAID() : "");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
