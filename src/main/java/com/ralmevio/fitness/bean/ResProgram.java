/*
 * Extends BaseBean with a Data field holding a single Program, which getData returns as stored,
 * null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Program;

/**
 * 方案响应实体
 *
 */
public class ResProgram extends BaseBean {
    private Program Data;

    public Program getData() {
        return Data;
    }

    public void setData(Program data) {
        Data = data;
    }
}
