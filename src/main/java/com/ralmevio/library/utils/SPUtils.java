/*
 * Stores and reads single values in one private SharedPreferences file. put picks the typed setter
 * from the runtime type of the value, and get picks the typed getter from the runtime type of the
 * default. Reading a key back therefore needs a default of the same type it was stored with.
 */
package com.ralmevio.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取, 值的类型由传入的值/默认值决定
 */
public class SPUtils {

    public static final String FILE_NAME = "fitness_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Any other type, null included, is stored as its String.valueOf text: a Double 1.5 is
        // saved as "1.5" and null as "null".
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background and returns at once.
        editor.apply();
    }

    /**
     * 取值, 返回类型与 defaultValue 相同
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // A default of the wrong type makes SharedPreferences throw ClassCastException; a key
        // stored by put(ctx, k, 5) and read with default "" fails.
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default type, null included, reads the key as a String.
        return sp.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
