/*
 * Produces a device identifier by trying sources in order and stopping at the first non-empty one:
 * the telephony device id, then IMEI and MEID on Android O and later, then ANDROID_ID. As a last
 * resort it uses a random UUID kept in the sysCacheMap preferences, so repeated calls return the
 * same value. isDebuggable separately reads the app's debuggable flag.
 */
package com.cyvaza.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {

    public static String getDeviceId(Context mContext) {
        String deviceId = null;
        TelephonyManager telephonyManager = null;
        // Each lookup swallows its exceptions, such as a SecurityException when the phone-state
        // permission is missing, so a failing source just falls through to the next one.
        try {
            telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
        }

        // getImei and getMeid exist only from API 26, hence the version check; the null check
        // covers a failed TelephonyManager lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && null != telephonyManager) {
            if (StringUtils.isEmpty(deviceId)) {
                try {
                    deviceId = telephonyManager.getImei();
                } catch (Exception e) {
                }
            }
            if (StringUtils.isEmpty(deviceId)) {
                try {
                    deviceId = telephonyManager.getMeid();
                } catch (Exception e) {
                }
            }
        }

        if (StringUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }

        if (StringUtils.isEmpty(deviceId)) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("sysCacheMap", 0);
            if (null != sharedPreferences) {
                deviceId = sharedPreferences.getString("deviceId", "");
                // A UUID is generated and written only when none is stored yet; apply saves
                // asynchronously, so the value is returned before it reaches disk.
                if (StringUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("deviceId", deviceId);
                    edit.apply();
                }
            }
        }
        return deviceId;
    }

    public static boolean isDebuggable(Context context) {
        try {
            return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }
}
