/*
 * Reads device and SIM details from Android system services and system properties. The IMEI, MEID
 * and IMSI getters return an empty string on Android Q (API 29) and above. The reflective getters
 * swallow their exceptions and return a string instead.
 */
package com.kz.taozizhuan.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.kz.base.kit.Kits;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 工具类
 */
public class DeUtils {
    /**
     * 获取国家代码
     *
     * @param context
     * @return
     */
    public static String getcountry(Context context) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        // The country comes from the resource configuration's locale, for example "CN", and is
        // empty when the locale names no country.
        return config.locale.getCountry();
    }

    /**
     * 获取imei
     *
     * @param context
     * @return
     */
    public static String getimei(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取imei1
     *
     * @param context
     * @return
     */
    public static String getimei1(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> c = telephonyManager.getClass();
        Method method = null;  //注意手机状态权限
        try {
            // getImei(int) is looked up by reflection on the runtime TelephonyManager class and
            // called for slot 0; getimei2 does the same for slot 1.
            method = c.getDeclaredMethod("getImei", int.class);
            // Concatenating onto "" turns a null result into the text "null", while any exception
            // leaves the empty string.
            imei = imei + method.invoke(telephonyManager, 0);
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * 获取imei2
     *
     * @param context
     * @return
     */
    public static String getimei2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        String imei = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class<?> c = telephonyManager.getClass();
        Method method = null;
        try {
            method = c.getDeclaredMethod("getImei", int.class);
            imei = imei + method.invoke(telephonyManager,
                    1);  //注意手机状态权限
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * 获取meid
     *
     * @param context
     * @return
     */
    public static String getMeid(Context context) {
        // There are three ranges: below O the MEID comes from a system property, O through P from
        // TelephonyManager.getMeid, and Q and later get "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return getMEID();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getMeid();
    }

    private static String getMEID() {
        String meid = "";
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the Class passed as receiver is ignored. "" is
            // the default when the property is unset, and an empty value falls through to the
            // final return "".
            meid = (String) (get.invoke(c, "ril.cdma.meid", ""));
            if (!TextUtils.isEmpty(meid)) {
                return meid;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取屏幕大小,分辨率等
     *
     * @param context
     * @return 1	Configuration.SCREENLAYOUT_SIZE_SMALL   小屏幕
     * 2	Configuration.SCREENLAYOUT_SIZE_NORMAL	普通屏幕
     * 3	Configuration.SCREENLAYOUT_SIZE_LARGE	大屏幕
     * 4	Configuration.SCREENLAYOUT_SIZE_XLARGE	超大屏幕
     */
    public static int getScreenType(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Only the size bits of screenLayout are kept: 1 for small through 4 for xlarge, or 0 when
        // undefined.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * 获取国际移动用户识别码
     *
     * @param context
     * @return
     */
    public static String getimsi(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = telManager.getSubscriberId();
        // A subscriber id that Kits.Empty.check flags comes back as "".
        return !Kits.Empty.check(subscriberId) ? subscriberId : "";
    }

    /**
     * 获取序列号
     *
     * @param mContext
     * @return
     */
    public static String getserio(Context mContext) {
        String serial = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Reads ro.serialno with "unknown" as the default when it is unset; a reflection
            // failure returns "" instead.
            serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
        }
        return serial;
    }

    /**
     * 获取安卓系统版本号
     *
     * @return
     */
    public static String getosversion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 判断是否有Sim卡
     *
     * @param context
     * @return
     */
    public static boolean ishasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean result = true;
        // Only ABSENT and UNKNOWN count as no card; any other state, including PIN locked or not
        // ready, counts as having one.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }
        return result;
    }

}
