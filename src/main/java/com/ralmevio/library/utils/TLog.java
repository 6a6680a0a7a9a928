/*
 * Logs at error level via android.util.Log; a null msg prints as "null".
 */
package com.ralmevio.library.utils;

import android.util.Log;

/**
 * 简单日志 (android.util.Log)
 */
public class TLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
