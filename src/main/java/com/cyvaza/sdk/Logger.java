/*
 * Each level formats the text with StringUtils.format and hands it to android.util.Log.
 */
package com.cyvaza.sdk;

import android.util.Log;

/**
 * 日志，消息中的 {} 依次替换为参数
 */
public class Logger {

    public static void debug(String tag, String fmt, Object... args) {
        // String.valueOf turns a null template into the text "null" instead of passing null to
        // Log.
        Log.d(tag, String.valueOf(StringUtils.format(fmt, args)));
    }

    public static void info(String tag, String fmt, Object... args) {
        Log.i(tag, String.valueOf(StringUtils.format(fmt, args)));
    }

    public static void warn(String tag, String fmt, Object... args) {
        Log.w(tag, String.valueOf(StringUtils.format(fmt, args)));
    }

    public static void warn(String tag, Throwable t, String fmt, Object... args) {
        // This overload skips String.valueOf and passes the throwable on to Log.w.
        Log.w(tag, StringUtils.format(fmt, args), t);
    }
}
