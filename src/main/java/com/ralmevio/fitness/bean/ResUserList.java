/*
 * Response body for a list of users: BaseBean's Code and Message, plus the User items in Data,
 * which stays null until set.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.User;

import java.util.List;

/**
 * 用户列表响应实体 (评论、私信、排行等按 User 解析的列表)
 *
 */
public class ResUserList extends BaseBean {
    private List<User> Data;

    public List<User> getData() {
        return Data;
    }

    public void setData(List<User> data) {
        Data = data;
    }
}
