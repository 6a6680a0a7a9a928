/*
 * Extends BaseBean with a Data field holding a list of Classify; getData hands back that same
 * list, null until set.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Classify;

import java.util.List;

/**
 * 动作分类列表响应实体
 *
 */
public class ResClassifyList extends BaseBean {
    private List<Classify> Data;

    public List<Classify> getData() {
        return Data;
    }

    public void setData(List<Classify> data) {
        Data = data;
    }
}
