/*
 * Extends BaseBean with a Data field holding a list of RankingDetail; getData returns that same
 * list, or null before setData is called.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.RankingDetail;

import java.util.List;

/**
 * 排行榜历史响应实体
 *
 */
public class ResRankingDetail extends BaseBean {
    private List<RankingDetail> Data;

    public List<RankingDetail> getData() {
        return Data;
    }

    public void setData(List<RankingDetail> data) {
        Data = data;
    }
}
