/*
 * Stores an H5GameConfig as JSON that holds only the game listener's class name, and rebuilds a
 * config from that JSON by loading the class by name. Any other config settings are not kept.
 */
package com.cyvaza.sdk;

import android.util.Log;

import com.cyvaza.opensdk.H5GameConfig;

import java.util.HashMap;
import java.util.Map;

public class H5GameConfigSerializer {

    public static String serialize(H5GameConfig data) {
        Map<String, Object> map = new HashMap<>();
        map.put("gameListenerClass", data.getGameListenerClass().getName());
        return JsonUtils.toJson(map);
    }

    public static H5GameConfig deserialize(String json) {
        Map map = JsonUtils.fromJson(json, Map.class);
        String className = (String) map.get("gameListenerClass");
        // Returns null when the key is missing or, below, when the class cannot be loaded.
        if (null == className) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            return new H5GameConfig.Builder().setGameListenerClass(clazz).build();
        } catch (Exception e) {
            Log.e("H5GameConfigSerializer", e.getMessage());
        }
        return null;
    }

}
