/*
 * Serializable row of a ranking list, so it can travel in a Bundle or Intent extra. It holds the
 * user's name, avatar and address, the best record and its unit as separate strings, and the save
 * date. Because Value is a string, sorting or comparing records requires parsing it first.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * 排行榜中的一条记录
 */
public class RankingDetail implements Serializable {
    private String UserName;
    private String HeadPicture;
    private String Address;
    private String Value;   //最高记录
    private String Unit;    //单位
    private String SaveDate;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHeadPicture() {
        return HeadPicture;
    }

    public void setHeadPicture(String headPicture) {
        HeadPicture = headPicture;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getSaveDate() {
        return SaveDate;
    }

    public void setSaveDate(String saveDate) {
        SaveDate = saveDate;
    }
}
