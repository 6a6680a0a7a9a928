/*
 * Extends BaseBean with a Data field holding a list of VipShow; getData returns the stored list
 * itself, or null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.VipShow;

import java.util.List;

/**
 * 首页会员展示实体
 *
 */
public class ResVipShow extends BaseBean {

    private List<VipShow> Data;

    public List<VipShow> getData() {
        return Data;
    }

    public void setData(List<VipShow> data) {
        Data = data;
    }
}
