/*
 * Extends BaseBean with a Data field holding a list of TribeBanner; getData returns the stored
 * list itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.TribeBanner;

import java.util.List;

/**
 * GP部落轮播响应实体
 *
 */
public class ResTribeBanner extends BaseBean {
    private List<TribeBanner> Data;

    public List<TribeBanner> getData() {
        return Data;
    }

    public void setData(List<TribeBanner> data) {
        Data = data;
    }
}
