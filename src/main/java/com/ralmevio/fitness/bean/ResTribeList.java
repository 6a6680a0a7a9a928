/*
 * Extends BaseBean with a Data field holding a list of Tribe; getData returns that same list, or
 * null before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.Tribe;

import java.util.List;

public class ResTribeList extends BaseBean {
    private List<Tribe> Data;

    public List<Tribe> getData() {
        return Data;
    }

    public void setData(List<Tribe> data) {
        Data = data;
    }
}
