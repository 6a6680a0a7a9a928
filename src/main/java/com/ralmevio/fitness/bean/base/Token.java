/*
 * ORMLite entity for table tb_login_user that doubles as the login response body. Only UserID and
 * Token are annotated columns, so the inherited Code and Message are never stored. UserID is the
 * primary key, so the table keeps one row per user.
 */
package com.ralmevio.fitness.bean.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录凭证, 登录接口直接返回 {Code, Message, UserID, Token}
 * UserID 是主键, TokenDao 按 UserID 更新
 */
@DatabaseTable(tableName = "tb_login_user")
public class Token extends BaseBean {
    @DatabaseField(id = true)
    private String UserID;
    @DatabaseField
    private String Token;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
