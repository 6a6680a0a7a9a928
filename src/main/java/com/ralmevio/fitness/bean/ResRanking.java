/*
 * Extends BaseBean with a Data field holding a list of Ranking; getData returns the stored list
 * itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Ranking;

import java.util.List;

/**
 * 排行榜响应实体
 *
 */
public class ResRanking extends BaseBean {
    private List<Ranking> Data;

    public List<Ranking> getData() {
        return Data;
    }

    public void setData(List<Ranking> data) {
        Data = data;
    }
}
