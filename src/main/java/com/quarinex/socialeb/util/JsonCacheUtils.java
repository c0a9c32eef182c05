/*
 * Stores objects as JSON under string keys in one of two places: ConfigManager for the plain
 * cache, or AppPreferences for the persistent variants. Reading back parses with fastjson into the
 * given class, and an absent key gives null.
 */
package com.quarinex.socialeb.util;

import com.alibaba.fastjson.JSON;

import config.ConfigManager;
import configdata.ConfigRequest;

public class JsonCacheUtils {

    public static <T> void putCache(String key, T data) {
        String json = JSON.toJSONString(data);
        ConfigManager.getInstance().put(new ConfigRequest(key, json));
    }

    public static <T> T getCache(String key, Class<T> cls) {

        String json = ConfigManager.getInstance().get(new ConfigRequest(key));
        if (json != null) {
            return JSON.parseObject(json, cls);
        } else {
            return null;
        }
    }

    /**
     * Reads from the persistent store, not from ConfigManager.
     */
    public static <T> T getObject(String key, Class<T> cls) {
        return getPersistentCache(key, cls);
    }

    public static <T> void putPersistentCache(String key, T data) {
        String json = JSON.toJSONString(data);
        AppPreferences.setStringValue(key, json);
    }

    public static <T> T getPersistentCache(String key, Class<T> cls) {

        String json = AppPreferences.getStringValue(key);
        if (json != null) {
            return JSON.parseObject(json, cls);
        } else {
            return null;
        }
    }

    public static <T> void removeCache(String key) {
        ConfigManager.getInstance().remove(new ConfigRequest(key));
    }

    public static <T> void removePersistentCache(String key) {
        AppPreferences.removeKey(key);
    }

}
