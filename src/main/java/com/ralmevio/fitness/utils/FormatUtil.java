/*
 * Formats numbers and durations with Locale.US, so the decimal separator is a dot.
 */
package com.ralmevio.fitness.utils;

import java.util.Locale;

/**
 * 数字和时间的显示格式
 */
public class FormatUtil {

    /**
     * 保留两位小数, 如 12.3456 -> "12.35"
     */
    public static String get2Numbers(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * 毫秒 -> "分:秒", 如 65000 -> "01:05"
     */
    public static String getMinuteSeconds(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped at 59; e.g. 3725000 ms gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
