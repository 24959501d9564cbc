/*
 * Converts loosely typed values into strings, URL-encoded text and numbers, falling back to a
 * given default instead of throwing.
 */
package com.cyvaza.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ValueConverter {

    public static String urlEncode(Object value) {
        try {
            String text = toStringOrDefault(value, "");
            // URLEncoder form-encodes spaces as +, which is then replaced by %20. A literal + was
            // already escaped to %2B, so "a b+c" becomes a%20b%2Bc.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toStringOrDefault(Object value, String defaultValue) {
        return value != null ? value.toString() : defaultValue;
    }

    public static Long toLong(Object value, Long defaultValue) {
        // Numbers are truncated by longValue, so 3.9 gives 3. Strings must parse exactly, so " 12"
        // or "1.5" return the default.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (null == value || value.toString().length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            //默认
        }
        return defaultValue;
    }

    public static Integer toInteger(Object value, Integer defaultValue) {
        Long aLong = toLong(value, defaultValue == null ? null : defaultValue.longValue());
        // intValue keeps only the low 32 bits, so 4294967297 becomes 1.
        return aLong != null ? aLong.intValue() : null;
    }

    /**
     * 此方法，不会返回null
     */
    public static int toInt(Object value, int defaultValue) {
        return toInteger(value, defaultValue);
    }
}
