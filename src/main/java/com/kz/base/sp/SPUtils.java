/*
 * Wraps one app-wide SharedPreferences file named by TzzConfig.DEFAULT_SP_NAME. init must run on
 * the singleton before any static put, get or remove, because they read the static sp field that
 * init fills. put and get pick the preferences type from the runtime class of the value or
 * default; save and getBean store beans as Gson JSON strings.
 */
package com.kz.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.kz.base.TzzConfig;

/**
 * SharedPreferences工具类，实体类以json保存
 */
public class SPUtils {

    private static SPUtils instance;
    private static SharedPreferences sp;
    private final Gson gson = new Gson();

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            synchronized (SPUtils.class) {
                if (instance == null) {
                    instance = new SPUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context keeps a passed-in Activity out of the static field.
        sp = context.getApplicationContext().getSharedPreferences(TzzConfig.DEFAULT_SP_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types, Double for example, are stored as their String.valueOf text.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk later, so a get right after sees the new
        // value.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value;
        // The default's class picks the getter, so reading a key with a default of another type
        // than was stored throws ClassCastException, e.g. get("n", "") for a stored int.
        if (def instanceof String) {
            value = sp.getString(key, (String) def);
        } else if (def instanceof Integer) {
            value = sp.getInt(key, (Integer) def);
        } else if (def instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            value = sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            value = sp.getFloat(key, (Float) def);
        } else {
            value = sp.getString(key, null);
        }
        return (T) value;
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /** 保存实体类，null时删除 */
    public void save(String key, Object bean) {
        if (bean == null) {
            remove(key);
        } else {
            put(key, gson.toJson(bean));
        }
    }

    public Object getBean(String key, Class<?> clazz) {
        String json = sp.getString(key, null);
        // Returns null when the key is absent; otherwise Gson builds an instance of clazz from the
        // stored JSON.
        return json == null ? null : gson.fromJson(json, clazz);
    }
}
