/*
 * Extends BaseBean with a Data field holding a single Workout, which getData returns as stored,
 * null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Workout;

/**
 * 方案响应实体
 *
 */
public class ResWorkout extends BaseBean {
    private Workout Data;

    public Workout getData() {
        return Data;
    }

    public void setData(Workout data) {
        Data = data;
    }
}
