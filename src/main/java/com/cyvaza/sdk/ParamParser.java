/*
 * Wraps ValueConverter calls that use null to mean not convertible. The numeric parsers turn that
 * null into the caller's error message, while parseString returns null as it is.
 */
package com.cyvaza.sdk;

/**
 * 解析 H5 传来的参数，无效时抛出 IllegalArgumentException(errMsg)
 */
public class ParamParser {

    public static int parseInt(Object value, String errMsg) {
        // The null default is what lets a failed conversion be told apart from a real value.
        Integer result = ValueConverter.toInteger(value, null);
        if (result == null) {
            throw new IllegalArgumentException(errMsg);
        }
        return result;
    }

    public static long parseLongValue(Object value, String errMsg) {
        Long result = ValueConverter.toLong(value, null);
        if (result == null) {
            throw new IllegalArgumentException(errMsg);
        }
        return result;
    }

    public static String parseString(Object value) {
        return ValueConverter.toStringOrDefault(value, null);
    }
}
