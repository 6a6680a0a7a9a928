/*
 * Formats the current date and time as short day strings or long date-time strings. It also works
 * out age in whole years, the seconds between two long timestamps and clock text from second
 * counts. Each call builds its own SimpleDateFormat with Locale.US, so no formatter is shared and
 * digits stay ASCII.
 */
package com.ralmevio.fitness.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 * 短日期 yyyy-MM-dd (ACache 按日期的键), 长日期 yyyy-MM-dd HH:mm:ss (接口时间)
 */
public class DateUtil {

    private static final String SHORT_FORMAT = "yyyy-MM-dd";
    private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getShortDate() {
        return getShortDate(new Date());
    }

    public static String getShortDate(Date date) {
        return new SimpleDateFormat(SHORT_FORMAT, Locale.US).format(date);
    }

    /**
     * 现在 yyyy-MM-dd HH:mm:ss
     */
    public static String getStringDate() {
        return new SimpleDateFormat(LONG_FORMAT, Locale.US).format(new Date());
    }

    /**
     * 本月第一天 yyyy-MM-01 00:00:00
     */
    public static String getFirstDayOfCurrentMonth() {
        // Digits, spaces and colons are not pattern letters, so "01 00:00:00" prints as written
        // after the year and month.
        return new SimpleDateFormat("yyyy-MM-01 00:00:00", Locale.US).format(new Date());
    }

    /**
     * 当前月份, 1-12
     */
    public static int getMonth() {
        // Calendar.MONTH counts from 0, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 周岁, month 与 Calendar.MONTH 一样从 0 开始
     */
    public static String getAge(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        int nowMonth = now.get(Calendar.MONTH);
        // Takes off a year until this year's birthday arrives; e.g. with month 5 day 10, on month
        // 5 day 9 it is not yet counted.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        // A birth date in the future gives "0".
        return "" + Math.max(0, age);
    }

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间相差的秒数 (end - start), 无法解析时返回 -1
     */
    public static long getTwoTime(String end, String start) {
        if (end == null || start == null) {
            return -1;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(LONG_FORMAT, Locale.US);
        try {
            // Integer division drops leftover milliseconds; e.g. 1.9 s apart gives 1.
            return (sdf.parse(end).getTime() - sdf.parse(start).getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 秒 -> "分:秒", 满一小时为 "时:分:秒"
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        // e.g. 3725 gives "01:02:05", while 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
