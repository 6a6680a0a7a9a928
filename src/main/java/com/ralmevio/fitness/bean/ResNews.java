/*
 * Response body for a news list: BaseBean's Code and Message, plus the News items in Data, which
 * stays null until set.
 */
package com.ralmevio.fitness.bean;

import com.ralmevio.fitness.bean.base.BaseBean;
import com.ralmevio.fitness.bean.base.News;

import java.util.List;

/**
 * 资讯列表响应实体
 *
 */
public class ResNews extends BaseBean {
    private List<News> Data;

    public List<News> getData() {
        return Data;
    }

    public void setData(List<News> data) {
        Data = data;
    }
}
