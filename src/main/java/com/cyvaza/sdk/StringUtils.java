/*
 * Two string helpers; format is the placeholder engine behind Logger.
 */
package com.cyvaza.sdk;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 依次用参数替换模板中的 {}，多余的 {} 保留
     */
    public static String format(String template, Object... args) {
        // A null or empty template, or no args at all, returns the template unchanged.
        if (isEmpty(template) || args == null || args.length == 0) {
            return template;
        }
        StringBuilder sb = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            // Each arg fills the next {}; surplus args are dropped and a null arg prints as null.
            // For example, format("a{}b{}", 1) gives "a1b{}", and format("{}", 1, 2) gives "1".
            int index = template.indexOf("{}", start);
            if (index < 0) {
                break;
            }
            sb.append(template, start, index).append(arg);
            start = index + 2;
        }
        return sb.append(template.substring(start)).toString();
    }
}
