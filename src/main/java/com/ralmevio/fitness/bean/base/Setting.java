/*
 * Keeps a user's personal settings: four push switches as booleans and three string values for
 * sync time, wifi-only sync and training voice. Fields are filled either through the setters or in
 * one step by parse from an org.json object. All fields carry @Expose, so Gson includes them even
 * when built to serialize only annotated fields.
 */
package com.ralmevio.fitness.bean.base;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 个人用户设置信息
 */
public class Setting implements Serializable {
    @Expose
    private boolean dailyPush;// 日常提醒
    @Expose
    private boolean activityPush;// 活动消息
    @Expose
    private boolean chatPush;// 聊天
    @Expose
    private boolean dynamicPush;// 动态
    @Expose
    private String time;// 同步记录时间
    @Expose
    private String syncWifi;// 仅在使用wifi网络时同步
    /**
     * syncWifi and trainVoice are Strings, not booleans; because parse reads them with optString,
     * a JSON true arrives as the text "true".
     */
    @Expose
    private String trainVoice; // 是否需要播放声音

    public String getTrainVoice() {
        return trainVoice;
    }

    public void setTrainVoice(String trainVoice) {
        this.trainVoice = trainVoice;
    }

    public boolean isDailyPush() {
        return dailyPush;
    }

    public void setDailyPush(boolean dailyPush) {
        this.dailyPush = dailyPush;
    }

    public boolean isActivityPush() {
        return activityPush;
    }

    public void setActivityPush(boolean activityPush) {
        this.activityPush = activityPush;
    }

    public boolean isChatPush() {
        return chatPush;
    }

    public void setChatPush(boolean chatPush) {
        this.chatPush = chatPush;
    }

    public boolean isDynamicPush() {
        return dynamicPush;
    }

    public void setDynamicPush(boolean dynamicPush) {
        this.dynamicPush = dynamicPush;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSyncWifi() {
        return syncWifi;
    }

    public void setSyncWifi(String syncWifi) {
        this.syncWifi = syncWifi;
    }

    /**
     * 解析个人设置
     */
    public void parse(JSONObject obj) {
        // Overwrites all seven fields, so no earlier value survives. A missing or unconvertible
        // key sets a boolean to false and a string to an empty string, and a null obj throws
        // NullPointerException.
        chatPush = obj.optBoolean("chatPush");
        dailyPush = obj.optBoolean("dailyPush");
        activityPush = obj.optBoolean("activityPush");
        dynamicPush = obj.optBoolean("dynamicPush");
        time = obj.optString("time");
        syncWifi = obj.optString("syncWifi");
        trainVoice = obj.optString("trainVoice");
    }

    @Override
    public String toString() {
        // The label here reads syncwifi, not the field name syncWifi, so a log search for syncWifi
        // will not match this output.
        return "Setting{" +
                "dailyPush=" + dailyPush +
                ", activityPush=" + activityPush +
                ", chatPush=" + chatPush +
                ", dynamicPush=" + dynamicPush +
                ", time='" + time + '\'' +
                ", syncwifi='" + syncWifi + '\'' +
                ", trainVoice='" + trainVoice + '\'' +
                '}';
    }
}
