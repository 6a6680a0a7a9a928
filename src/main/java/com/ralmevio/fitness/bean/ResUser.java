/*
 * Extends BaseBean with a Data field holding a single User, which getData returns as stored, null
 * before setData.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.User;

/**
 * 用户响应实体
 *
 */
public class ResUser extends BaseBean {
    private User Data;

    public User getData() {
        return Data;
    }

    public void setData(User data) {
        Data = data;
    }
}
