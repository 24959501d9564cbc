/*
 * Builds the map of device, screen, locale, network and app-version values that requests carry.
 * Identifiers come from DeUtils and network details from MobUtils. Each call returns a new HashMap
 * with a fresh uuid.
 */
package com.kz.taozizhuan.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.kz.base.kit.Kits;
import com.kz.taozizhuan.TzzApplication;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

/**
 * 参数
 */
public class MoUtil {

    /**
     * 几乎所有请求都需要携带的参数
     *
     * @param mContext 上下文
     * @return 请求参数集
     */
    public static HashMap<String, String> makeParams(Context mContext) {
        HashMap<String, String> params = new HashMap<>();
        // Screen size and density come from the application context's display metrics, not from
        // mContext.
        DisplayMetrics dm = TzzApplication.getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;//分辨率
        int height = dm.heightPixels;//高
        int density = dm.densityDpi;
        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        //获取当前所在国家或地区
        String simcountryiso = manager.getSimCountryIso();
        // Commas are stripped from the SIM country code, so "cn,us" would become "cnus".
        simcountryiso = simcountryiso.replaceAll(",", "");
        // The entries up to "imsi" are added without a guard, so an exception from any of them
        // ends the call with no map. Each block below catches its own failure and leaves out only
        // its key.
        params.put("os_ver", DeUtils.getosversion());
        params.put("countrycode", DeUtils.getcountry(mContext));
        // "sv" and "tzz_ver" carry the same app version code.
        params.put("sv", String.valueOf(Kits.Package.getAppVersionCode(TzzApplication.getContext())));
        params.put("width", String.valueOf(width));
        params.put("height", String.valueOf(height));
        params.put("density", String.valueOf(density));
        params.put("simcountryiso", simcountryiso);
        params.put("imei1", DeUtils.getimei1(mContext));
        params.put("imei2", DeUtils.getimei2(mContext));
        params.put("meid", DeUtils.getMeid(mContext));
        params.put("serio", DeUtils.getserio(mContext));
        params.put("ssidmac", MobUtils.getWifiBssid(mContext));
        params.put("dlanguage", Locale.getDefault().getLanguage());
        params.put("tzz_ver", String.valueOf(Kits.Package.getAppVersionCode(TzzApplication.getContext())));
        params.put("os", "android");
        params.put("imsi", DeUtils.getimsi(mContext));

        String androidId = "";
        try {
            androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The put happens only after the lookup succeeds, so a failure leaves "androidid"
            // absent rather than empty.
            params.put("androidid", androidId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String mManufacturer = "";
        try {
            mManufacturer = Build.MANUFACTURER;
            params.put("m_brand", mManufacturer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mPackageName = "";
        try {
            mPackageName = mContext.getPackageName();
            params.put("tzz_pkg", mPackageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String carrier = "";
        try {
            carrier = MobUtils.getSimNetworkOperator(mContext);
            params.put("carrier", carrier);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String screenType = "";
        try {
            // The DeUtils size code as text, for example "2" for a normal screen.
            screenType = "" + DeUtils.getScreenType(mContext);
            params.put("screentype", screenType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ssid = "";
        try {
            ssid = MobUtils.getWifiSsid(mContext);
            params.put("ssid", ssid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String connectType = "";
        try {
            connectType = MobUtils.getConnectType(mContext);
            params.put("connect_type", connectType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mac = "";
        try {
            mac = MobUtils.getMacAddress(mContext);
            params.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mModel = "";
        try {
            // The model is URL-encoded as UTF-8, so spaces become "+" and other reserved
            // characters become %XX escapes.
            mModel = URLEncoder.encode(Build.MODEL, "UTF-8");
            params.put("m_model", mModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uuid = "";
        try {
            // A new random UUID is made on each call, so the value differs from one call to the
            // next.
            uuid = UUID.randomUUID().toString().trim();
            params.put("uuid", uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

}
