/*
 * Extends BaseBean with a Data field holding a list of StatisicsHis; getData returns the stored
 * list itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.StatisicsHis;

import java.util.List;

/**
 * 历史记录响应实体
 *
 */
public class ResStatisicsHis extends BaseBean {
    private List<StatisicsHis> Data;

    public List<StatisicsHis> getData() {
        return Data;
    }

    public void setData(List<StatisicsHis> data) {
        Data = data;
    }
}
