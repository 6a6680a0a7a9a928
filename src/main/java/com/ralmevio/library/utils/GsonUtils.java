/*
 * Converts between JSON strings and objects, using one shared Gson instance for every call.
 */
package com.ralmevio.library.utils;

import com.google.gson.Gson;

/**
 * Gson 的 JSON 与对象互转
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
