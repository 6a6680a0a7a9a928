/*
 * Extends BaseBean with a Data field holding a list of Action; getData returns that same list, or
 * null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.Action;
import com.ralmevio.fitness.bean.base.BaseBean;

import java.util.List;

/**
 * 动作列表响应实体
 *
 */
public class ResActionList extends BaseBean {
    private List<Action> Data;

    public List<Action> getData() {
        return Data;
    }

    public void setData(List<Action> data) {
        Data = data;
    }
}
