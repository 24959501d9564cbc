/*
 * Builds the string that the request-signing interceptor signs from the collected parameters.
 */
package com.kz.base.net;

import java.util.Comparator;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Keys are ordered by String.compareTo and joined as key=value pairs with "&", then the key
     * pair is appended. For example, {b=2, a=1} gives a=1&b=2 followed by the key pair, and an
     * empty map gives only the key pair.
     */
    public static String key_sort(TreeMap<String,String> map){
        if (map.size()==0){
            return "key=YOUR_SIGN_KEY";
        }else {
            TreeMap<String, String> tree = new TreeMap<String, String>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            tree.putAll(map);
            String str = "";
            for (String s : tree.keySet()) {
                str += s + "=" + tree.get(s) + "&";
            }

            str = str.substring(0, str.length() - 1);
            str += "&key=YOUR_SIGN_KEY";
            return str;
        }
    }
}
