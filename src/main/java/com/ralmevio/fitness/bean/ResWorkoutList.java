/*
 * Extends BaseBean with a Data field holding a list of Workout; getData returns the stored list
 * itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Workout;

import java.util.List;

/**
 * 方案列表响应实体
 *
 */
public class ResWorkoutList extends BaseBean {
    private List<Workout> Data;

    public List<Workout> getData() {
        return Data;
    }

    public void setData(List<Workout> data) {
        Data = data;
    }
}
