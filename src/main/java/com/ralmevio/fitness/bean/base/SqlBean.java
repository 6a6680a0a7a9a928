/*
 * Base class that carries String keys of local SQLite rows for program, program day, program day
 * item, workout and action, plus a localUUID, next to the server data of its subclasses. Each key
 * is stored and returned unchanged and is null until set. Program, ProgramDay and ProgramDayItem
 * inherit these keys, and implementing Serializable here makes those subclasses serializable too.
 */
package com.ralmevio.fitness.bean.base;

import java.io.Serializable;

/**
 * 用于客户端与服务端数据映射 在VO对接sqllite的时候使用
 */
public class SqlBean implements Serializable {

    public String getLocalProgramDayId() {
        return localProgramDayId;
    }

    public void setLocalProgramDayId(String localProgramDayId) {
        this.localProgramDayId = localProgramDayId;
    }

    /**
     * 对应本地ProgramDayTable的主键
     */
    private String localProgramDayId;

    public String getLocalProgramDayItemId() {
        return localProgramDayItemId;
    }

    public void setLocalProgramDayItemId(String localProgramDayItemId) {
        this.localProgramDayItemId = localProgramDayItemId;
    }

    /**
     * 对应本地  ProgramDayItem的主键ID
     */
    private String localProgramDayItemId;

    /**
     * 对应本地  action表的主键ID
     *
     */
    private String localActionId;

    public String getLocalActionId() {
        return localActionId;
    }

    public void setLocalActionId(String localActionId) {
        this.localActionId = localActionId;
    }

    /**
     * A String like the other keys; nothing in this class generates or checks it.
     */
    private String localUUID;

    public String getLocalUUID() {
        return localUUID;
    }

    public void setLocalUUID(String localUUID) {
        this.localUUID = localUUID;
    }

    public String getLocalWorkoutId() {
        return localWorkoutId;
    }

    public void setLocalWorkoutId(String localWorkoutId) {
        this.localWorkoutId = localWorkoutId;
    }

    /**
     * 对应本地  workout表的主键ID
     */
    private  String localWorkoutId;

    public String getLocalProgramId() {
        return localProgramId;
    }

    public void setLocalProgramId(String localProgramId) {
        this.localProgramId = localProgramId;
    }

    /**
     * 对应本地  program表的主键ID
     */
    private  String localProgramId;

}
