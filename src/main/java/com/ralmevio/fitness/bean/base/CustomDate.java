/*
 * Serializable value for one calendar day with public, mutable fields. toString joins them without
 * zero padding, so month 3 and day 5 appear as -3-5, not -03-05.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * 日历上的一天, month 从 1 开始
 */
public class CustomDate implements Serializable {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
