/*
 * Extends BaseBean with a Data field holding a list of Program; getData hands back that same list,
 * null until set.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Program;

import java.util.List;

/**
 * 方案列表响应实体
 *
 */
public class ResProgramList extends BaseBean {
    private List<Program> Data;

    public List<Program> getData() {
        return Data;
    }

    public void setData(List<Program> data) {
        Data = data;
    }
}
