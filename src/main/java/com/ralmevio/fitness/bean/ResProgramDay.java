/*
 * Extends BaseBean with a Data field holding a list of ProgramDay; getData returns that same list,
 * or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.ProgramDay;

import java.util.List;

/**
 * 方案分组响应实体
 *
 */
public class ResProgramDay extends BaseBean {
    private List<ProgramDay> Data;

    public List<ProgramDay> getData() {
        return Data;
    }

    public void setData(List<ProgramDay> data) {
        Data = data;
    }
}
