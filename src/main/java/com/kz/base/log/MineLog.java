/*
 * Forwards to android.util.Log only while TzzConfig.LOG is true; the one-argument e logs under
 * TzzConfig.LOG_TAG.
 */
package com.kz.base.log;

import android.util.Log;

import com.kz.base.TzzConfig;

/**
 * 日志输出，受TzzConfig.LOG控制
 */
public class MineLog {

    public static void d(String tag, String msg) {
        if (TzzConfig.LOG) Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TzzConfig.LOG_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (TzzConfig.LOG) Log.e(tag, msg);
    }
}
