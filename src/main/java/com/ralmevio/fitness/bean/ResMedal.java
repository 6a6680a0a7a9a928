/*
 * Extends BaseBean with a Data field holding a list of Medal; getData returns that same list, null
 * until set.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Medal;

import java.util.List;

/**
 * 徽章响应实体
 *
 */
public class ResMedal extends BaseBean {

    private List<Medal> Data;

    public List<Medal> getData() {
        return Data;
    }

    public void setData(List<Medal> data) {
        Data = data;
    }
}
