/*
 * Shared response fields for the bean classes: an integer Code and a text Message. Callers such as
 * HuanxingHelper accept only Code 0.
 */
package com.ralmevio.fitness.bean.base;

/**
 * 响应实体基类: 服务器返回的 Code / Message
 * Code 0 表示成功
 */
public class BaseBean {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
