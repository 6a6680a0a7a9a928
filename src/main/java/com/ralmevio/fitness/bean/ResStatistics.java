/*
 * Extends BaseBean with a Data field holding a single Statistics object, which getData returns as
 * stored, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Statistics;

/**
 * 统计数据响应实体
 *
 */
public class ResStatistics extends BaseBean {
    private Statistics Data;

    public Statistics getData() {
        return Data;
    }

    public void setData(Statistics data) {
        Data = data;
    }
}
