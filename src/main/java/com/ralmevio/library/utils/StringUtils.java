/*
 * Formats and parses date-time text and tidies number strings. toDate is the one parser: it
 * accepts "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd", and getDataTime and friendly_time hand back their
 * input unchanged (or "" for null) when it returns null. friendly_time compares whole minutes
 * first, then whole local calendar days from dayIndex, so its wording follows the calendar rather
 * than elapsed hours. Every formatting call builds its own SimpleDateFormat, since that class
 * keeps mutable state.
 */
package com.ralmevio.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串与日期文本工具
 */
public class StringUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isEmpty(CharSequence input) {
        return input == null || input.toString().trim().length() == 0;
    }

    /**
     * 去掉数字前面多余的 0, 如 "075" -> "75", "0.5" 不变, "" 仍为 ""
     */
    public static String trimFirstZero(String str) {
        if (str == null) {
            return "";
        }
        String s = str.trim();
        // The next-char digit test keeps "0.5" and stops at one char, so "000" becomes "0" and
        // "007" becomes "7".
        while (s.length() > 1 && s.charAt(0) == '0' && Character.isDigit(s.charAt(1))) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * 当前时间, yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTimeStr() {
        return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).format(new Date());
    }

    /**
     * 今天, yyyy-MM-dd
     */
    public static String getToday() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    /**
     * 日期转 yyyy-MM-dd
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(date);
    }

    /**
     * 把 yyyy-MM-dd HH:mm:ss 的时间文本显示为 yyyy-MM-dd HH:mm, 无法解析时原样返回
     */
    public static String getDataTime(String time) {
        Date date = toDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 友好时间: 刚刚 / N分钟前 / N小时前 / 昨天 / 前天 / N天前 / yyyy-MM-dd
     */
    public static String friendly_time(String time) {
        Date date = toDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff < 0) {
            return getDateString(date);
        }
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Calendar-day difference, not elapsed time: 23:30 yesterday seen at 00:40 today is 70
        // minutes, yet gives days 1 and so "昨天".
        int days = dayIndex(today) - dayIndex(then);
        if (days == 0) {
            // Same calendar day and at least 60 minutes old: whole hours, e.g. 185 minutes gives
            // "3小时前".
            return (minutes / 60) + "小时前";
        } else if (days == 1) {
            return "昨天";
        } else if (days == 2) {
            return "前天";
        } else if (days <= 10) {
            return days + "天前";
        }
        return getDateString(date);
    }

    private static int dayIndex(Calendar c) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        long ms = day.getTimeInMillis();
        // Adds the zone offset at that midnight so dividing by a day's milliseconds counts local
        // days; dates on consecutive calendar days differ by exactly 1.
        return (int) ((ms + day.getTimeZone().getOffset(ms)) / (24L * 3600 * 1000));
    }

    private static Date toDate(String time) {
        if (isEmpty(time)) {
            return null;
        }
        // Full timestamp first: parse(String) may stop before the end of the text, so the
        // date-only pattern would accept a full timestamp and drop its time.
        String[] patterns = {DATE_TIME, DATE};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
