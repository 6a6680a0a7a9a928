/*
 * Holds the app's user settings, each field carrying its default in an initializer and marked with
 * @Expose for Gson. When Gson builds an instance through the implicit no-argument constructor, the
 * initializers run first and only keys present in the JSON overwrite them. So a saved string that
 * lacks syncType still yields "wifi", and one without remindEveryday still yields true. @Expose
 * only filters fields when the Gson instance is built to exclude unannotated fields.
 */
package com.ralmevio.fitness.bean.base;

import com.google.gson.annotations.Expose;

/**
 * 配置
 */

public class Config {
    @Expose
    private int ActionVersion;
    @Expose
    private boolean remindEveryday = true;
    @Expose
    private boolean remindActivity = true;
    @Expose
    private boolean remindDynamic = true;
    @Expose
    private boolean remindSelf = true;
    /**
     * Stored as text such as 08:00; neither this class nor its setter parses or checks the format.
     */
    @Expose
    private String remindTime = "08:00";
    //同步类型
    @Expose
    private String syncType = "wifi";

    //训练语音配置字段
    @Expose
    private String trainVoiceType = "male";

    public String getTrainVoiceType() {
        return trainVoiceType;
    }

    public void setTrainVoiceType(String trainVoiceType) {
        this.trainVoiceType = trainVoiceType;
    }

    public int getActionVersion() {
        return ActionVersion;
    }

    public void setActionVersion(int actionVersion) {
        // The parameter differs from the field only in case, so the assignment reaches the field
        // without this.
        ActionVersion = actionVersion;
    }

    /**
     * 是否每日提醒
     * @return true 是
     */
    public boolean isRemindEveryday() {
        return remindEveryday;
    }

    public void setRemindEveryday(boolean remindEveryday) {
        this.remindEveryday = remindEveryday;
    }

    /**
     * 是否活动计划提醒
     * @return true 是
     */
    public boolean isRemindActivity() {
        return remindActivity;
    }

    public void setRemindActivity(boolean remindActivity) {
        this.remindActivity = remindActivity;
    }

    /**
     * 是否动态提醒
     * @return  true 是
     */
    public boolean isRemindDynamic() {
        return remindDynamic;
    }

    public void setRemindDynamic(boolean remindDynamic) {
        this.remindDynamic = remindDynamic;
    }

    /**
     * 是否我的评论提醒
     * @return true 是
     */
    public boolean isRemindSelf() {
        return remindSelf;
    }

    public void setRemindSelf(boolean remindSelf) {
        this.remindSelf = remindSelf;
    }

    /**
     * 获取每日提醒时间
     * @return 每日提醒时间
     */
    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    /**
     * 获取设置的同步类型
     * @return 同步类型
     */
    public String getSyncType() {
        return syncType;
    }

    public void setSyncType(String syncType) {
        this.syncType = syncType;
    }

    @Override
    public String toString() {
        return "Config{" +
                "ActionVersion=" + ActionVersion +
                ", remindEveryday=" + remindEveryday +
                ", remindActivity=" + remindActivity +
                ", remindDynamic=" + remindDynamic +
                ", remindSelf=" + remindSelf +
                ", remindTime='" + remindTime + '\'' +
                ", syncType='" + syncType + '\'' +
                ", trainVoiceType='" + trainVoiceType + '\'' +
                '}';
    }
}
