/*
 * Static helpers that read WiFi, SIM and connectivity details from system services and from the
 * wlan0 interface. Every method returns an empty string instead of null when a service or value is
 * missing, so the results can go straight into request parameters.
 */
package com.kz.taozizhuan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * 设备网络信息（请求公共参数），取不到时返回空串
 */
public class MobUtils {

    public static String getWifiBssid(Context context) {
        WifiInfo info = getWifiInfo(context);
        // getBSSID is called twice, and a null from either call yields an empty string.
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * SSID，去掉两端引号
     */
    public static String getWifiSsid(Context context) {
        WifiInfo info = getWifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        // The platform reports "<unknown ssid>" when the SSID cannot be read, which is treated the
        // same as no SSID.
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        // SSIDs come wrapped in double quotes, so "\"HomeNet\"" becomes HomeNet. Any quotes inside
        // the name are removed as well.
        return ssid.replace("\"", "");
    }

    /**
     * SIM卡运营商代码（MCC+MNC，如 46000）
     */
    public static String getSimNetworkOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when no SIM operator is available.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    /**
     * 联网方式：wifi、2g、3g、4g、5g、mobile，未联网为空串
     */
    public static String getConnectType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Only WiFi is identified by its type; every other connected type goes to the subtype
        // switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Unlisted subtypes, including non-cellular connections, report "mobile".
            default:
                return "mobile";
        }
    }

    /**
     * wlan0 网卡的 MAC 地址
     */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                // Formatter prints a negative byte as unsigned, so the bytes 0x02 and 0xAB become
                // "02:AB".
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static WifiInfo getWifiInfo(Context context) {
        try {
            // Uses the application context, so the WifiManager does not hold on to the caller's
            // context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
