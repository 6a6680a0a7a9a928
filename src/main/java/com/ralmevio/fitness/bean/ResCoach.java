/*
 * Extends BaseBean with a Data field holding an ArrayList of Coach; getData returns the stored
 * list itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Coach;

import java.util.ArrayList;

/**
 * 教练响应实体类
 *
 */
public class ResCoach extends BaseBean {
    private ArrayList<Coach> Data;

    public ArrayList<Coach> getData() {
        return Data;
    }

    public void setData(ArrayList<Coach> data) {
        Data = data;
    }
}
